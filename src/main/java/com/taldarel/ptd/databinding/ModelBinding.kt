/*
 * Replaces the generated binding classes: a subclass overrides bind to copy a view model's values
 * into views found by id, and the ViewDataBinding base calls executeBindings when a pass it has
 * scheduled runs. Each pass resets the slot counter, so read gives the LiveData it is handed slots
 * 0, 1, 2 in call order, and updateLiveDataRegistration keeps each slot on the object read there.
 * A change of a registered object reaches onFieldChange, which marks the binding dirty, and the
 * base then schedules another pass. PlainBinding and its subclasses keep bind empty, so for them a
 * pass binds nothing.
 */
package com.taldarel.ptd.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.BR
import taldarel.shared.ui.RowsAdapter.Companion.bindRows

/**
 * Written by hand in place of the binding compiler's output, as no compiler runs here: the base of
 * the bindings that DataBinderMapperImpl builds. Setting viewModel, or a change of a LiveData read
 * through [read], binds the views again.
 */
abstract class ModelBinding<M>(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, FIELDS) {
    /**
     * Starts true, so a new binding reports pending bindings until its first pass.
     */
    private var dirty = true
    /**
     * The next slot that read hands out. Every pass resets it to 0, so a bind must read the same
     * LiveData in the same order each time, or a slot moves to a different object.
     */
    private var registered = 0

    var viewModel: M? = null
        set(value) {
            field = value
            // Any assignment, even of the same model, marks the binding dirty and schedules a
            // pass.
            invalidateAll()
        }

    init {
        // Tags the root view with this binding, so DataBindingUtil can find the binding from the
        // view.
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only the viewModel id is taken. Other ids, such as timerViewModel, return false, which
        // tells the caller this layout has no such variable.
        if (variableId != BR.viewModel) {
            return false
        }
        // The cast is unchecked, so a model of the wrong type is only caught when a subclass's
        // bind uses it as its own model type.
        @Suppress("UNCHECKED_CAST")
        viewModel = value as M?
        return true
    }

    /**
     * Reports the flag that invalidateAll and onFieldChange set and each pass clears.
     */
    override fun hasPendingBindings() = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // A change of any registered LiveData marks the binding dirty, and returning true asks the
        // base to schedule a pass.
        dirty = true
        return true
    }

    override fun executeBindings() {
        // Cleared before bind runs, so a change raised during the pass marks the binding dirty
        // again.
        dirty = false
        registered = 0
        // With no model, nothing is read and no slot is registered in this pass.
        viewModel?.let { bind(it) }
    }

    /** Sets the views from the model. */
    protected open fun bind(model: M) {}

    /** The LiveData's value; a later change binds again. */
    protected fun <T> read(data: LiveData<T>): T? {
        // In FragmentProgramsBindingImpl, listItems takes slot 0, results slot 1, loading slot 2
        // and displayNoResults slot 3.
        updateLiveDataRegistration(registered++, data)
        // Returns the current value, which is null before any is set; the registration above makes
        // later changes count.
        return data.value
    }

    /**
     * Looks the RecyclerView up by id on each pass and hands it the list, which may still be null.
     */
    protected fun <T> rows(id: Int, data: LiveData<out List<T>>) = root.findViewById<RecyclerView>(id).bindRows(read(data))

    protected fun visibility(id: Int, data: LiveData<Int>) {
        // A null value leaves the view's visibility as it was, though the LiveData is still
        // registered.
        read(data)?.let { root.findViewById<View>(id).visibility = it }
    }

    companion object {
        /**
         * The number of slots the base keeps for observed objects. Each read call uses one, so a
         * bind may read at most four LiveData per pass, as FragmentProgramsBindingImpl does.
         */
        private const val FIELDS = 4
    }
}

/** The binding of a layout with no variables: a screen outside this app's part, or one that binds nothing. */
open class PlainBinding(component: DataBindingComponent?, root: View) : ModelBinding<Any>(component, root)

/**
 * These classes keep bind empty, so a pass reads nothing and changes no view; a model set on them
 * is only stored.
 */
class FragmentAdherenceChartBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentCoachingMenuBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentDashboardBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentFoodDiaryAddMealBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentFoodDiaryBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentFoodDiaryDrinksBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentFoodDiaryEditMealBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentFoodDiaryItemSearchBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentFoodDiaryMealsBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentHabitScheduleBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentMessengerChatBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentMyFitnessPalBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentProgramBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentResultTrackingAddResultBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentResultTrackingDetailBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentResultTrackingEditResultBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentResultTrackingResultsBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentResultsTrackingListBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentScheduleBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentScheduleDayBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentScheduleWeekBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentWorkoutBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentWorkoutResultAddBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentWorkoutResultEditBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentWorkoutResultsBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentWorkoutResultsDetailBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentWorkoutTimerBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentWorkoutTimerIntervalsBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentWorkoutTimerStopwatchBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class FragmentWorkoutTimerTimerBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
class ListCellFoodDiaryItemBindingImpl(c: DataBindingComponent?, root: View) : PlainBinding(c, root)
