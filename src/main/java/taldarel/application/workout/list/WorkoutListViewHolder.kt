/*
 * Binds one workout exercise card in a RecyclerView and acts as its own LifecycleOwner. It does
 * this by keeping a LifecycleRegistry that onAppear moves to STARTED and onDisappear moves to
 * DESTROYED. bind fills the card with the name, parameters, thumbnail, saved set count and last
 * result. It also builds a new preview list adapter for the model each time it runs.
 */
package taldarel.application.workout.list

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.taldarel.ptd.R

import taldarel.application.workout.WorkoutExercisePreviewAdapter
import taldarel.application.workout.WorkoutExerciseViewModel

class WorkoutListViewHolder(item: View, val context: Context): WorkoutListBaseViewHolder<WorkoutExerciseViewModel>(item), LifecycleOwner {
    var header: LinearLayout = item.findViewById(R.id.workout_exercise_header)
    var name: TextView = item.findViewById(R.id.workout_exercise_name)
    var thumb: ImageView = item.findViewById(R.id.workout_exercise_thumb)
    var params: TextView = item.findViewById(R.id.workout_exercise_params)
    var instructions: ImageButton = item.findViewById(R.id.exercise_info_btn)
    var results: ImageButton = item.findViewById(R.id.exercise_results_btn)
    var video: ImageButton = item.findViewById(R.id.exercise_video_btn)
    var sets: TextView = item.findViewById(R.id.workout_card_footer_sets)
    var latest: TextView = item.findViewById(R.id.workout_card_footer_last_result)
    private val preview: RecyclerView = item.findViewById(R.id.workout_exercise_preview_list_view)
    lateinit var adapter: WorkoutExercisePreviewAdapter
    private val lifecycleRegistry = LifecycleRegistry(this)

    init {
        // The holder stays INITIALIZED, with no active observers, until onAppear is called.
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }

    fun onAppear() {
        // STARTED, so LiveData observers tied to this holder run while it is on screen.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    fun onDisappear() {
        // When the owner reaches DESTROYED, LiveData removes any observers registered with this
        // holder.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun bind (model: WorkoutExerciseViewModel) {
        this.name.text = model.exercise.name
        this.params.text = model.exercise.parameters
        // The VISIBLE branch is needed because a recycled holder may still have the row hidden
        // from an earlier exercise.
        if(model.exercise.parameters.isEmpty()) {
            this.params.visibility = View.GONE
        } else {
            this.params.visibility = View.VISIBLE
        }

        Glide.with(this.thumb).load(model.exercise.poster_url).into(this.thumb)
        // For example, a setCount of 3 shows "Sets saved: 3".
        this.sets.text = String.format("Sets saved: %s", model.setCount)

        // Cleared first so that a recycled holder shows no old result when there is no last result
        // or no sorted result columns.
        this.latest.text = ""
        // Reads the LiveData's current value once; bind does not observe it, so later changes
        // appear only after the card is bound again.
        val last = model.lastResult.value
        if(last != null) {
            val cols = model.exercise.exResults?.getColumnsSorted()
            if (cols != null) {
                this.latest.text = String.format("Last: %s - %s", last.date, last.values(cols))
            }
        }

        // A new adapter is built on each bind, so the preview list always reflects the model
        // passed in.
        this.adapter = WorkoutExercisePreviewAdapter(model, true, null)
        this.preview.layoutManager = LinearLayoutManager(this.context)
        this.preview.adapter = this.adapter
        // A recycled holder already has its divider
        if (this.preview.itemDecorationCount == 0) {
            this.preview.addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
        }
    }
}
