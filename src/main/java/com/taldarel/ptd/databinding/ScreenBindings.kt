/*
 * Each screen pairs an abstract binding with an Impl. The abstract binding is typed to the
 * screen's view model, so a fragment can set binding.viewModel without a cast. The Impl's bind
 * copies that model's LiveData into views by id. Every bind reads its LiveData in a fixed order,
 * so each LiveData keeps its slot across passes, and none reads more than the four slots that
 * ModelBinding allows.
 */
package com.taldarel.ptd.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.application.authentication.password.ForgotPasswordViewModel
import taldarel.application.messages.channels.MessengerChannelsSearchAdapter.Companion.bindItems
import taldarel.application.messages.channels.MessengerChannelsViewModel
import taldarel.application.programs.list.ProgramsViewModel
import taldarel.application.settings.clientSelect.ClientSelectViewModel

// The bindings of the screens that set binding.viewModel, written by hand as ModelBinding says.

abstract class FragmentForgotPasswordBinding(c: DataBindingComponent?, root: View) : ModelBinding<ForgotPasswordViewModel>(c, root)

class FragmentForgotPasswordBindingImpl(c: DataBindingComponent?, root: View) : FragmentForgotPasswordBinding(c, root) {
    /**
     * The loading LiveData is the only value read here, so it takes slot 0.
     */
    override fun bind(model: ForgotPasswordViewModel) = visibility(R.id.loadingOverlay, model.loading)
}

abstract class FragmentClientSelectBinding(c: DataBindingComponent?, root: View) : ModelBinding<ClientSelectViewModel>(c, root)

class FragmentClientSelectBindingImpl(c: DataBindingComponent?, root: View) : FragmentClientSelectBinding(c, root) {
    override fun bind(model: ClientSelectViewModel) {
        // The full list and the search results are both filled from the model, each into its own
        // RecyclerView.
        rows(R.id.clients_list_view, model.listItems)
        rows(R.id.resultsList, model.results)
        visibility(R.id.loadingOverlay, model.loading)
    }
}

abstract class FragmentMessengerChannelsBinding(c: DataBindingComponent?, root: View) : ModelBinding<MessengerChannelsViewModel>(c, root)

class FragmentMessengerChannelsBindingImpl(c: DataBindingComponent?, root: View) : FragmentMessengerChannelsBinding(c, root) {
    override fun bind(model: MessengerChannelsViewModel) {
        // These lists use bindItems instead of rows. read still registers each LiveData, so a new
        // channel list or search result binds again.
        root.findViewById<RecyclerView>(R.id.channelList).bindItems(read(model.channels))
        root.findViewById<RecyclerView>(R.id.resultsList).bindItems(read(model.results))
        visibility(R.id.loadingOverlay, model.loading)
    }
}

abstract class FragmentProgramsBinding(c: DataBindingComponent?, root: View) : ModelBinding<ProgramsViewModel>(c, root)

class FragmentProgramsBindingImpl(c: DataBindingComponent?, root: View) : FragmentProgramsBinding(c, root) {
    override fun bind(model: ProgramsViewModel) {
        rows(R.id.programList, model.listItems)
        rows(R.id.resultsList, model.results)
        visibility(R.id.loadingOverlay, model.loading)
        // This fourth read uses the last of ModelBinding's four slots; another read here would
        // need more slots.
        visibility(R.id.noResults, model.displayNoResults)
    }
}
