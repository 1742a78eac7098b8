/*
 * Drives the dashboard's screens inside one activity and builds their view models. start must run
 * first: it keeps the activity, builds the messenger channels model once, and puts the dashboard
 * fragment in the container without a back-stack entry. update only swaps in a recreated activity.
 * Each view model it creates gets a private navigation method as its callback, so a tapped channel
 * or program comes back here and is shown through show or the workout coordinator.
 */
package taldarel.coordinators

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.taldarel.ptd.R
import taldarel.application.dashboard.DashboardFragment
import taldarel.application.messages.channels.MessengerChannelsFragment
import taldarel.application.messages.channels.MessengerChannelsViewModel
import taldarel.application.messages.chat.MessengerChatFragment
import taldarel.application.programs.list.ProgramsFragment
import taldarel.application.programs.list.ProgramsViewModel
import taldarel.model.MessengerChannel
import taldarel.model.ProgramListItem

object DashboardCoordinator : Coordinator, ViewModelProvider.Factory {
    /**
     * Set by start and update; any show before start fails on this unset property.
     */
    private lateinit var activity: FragmentActivity

    /** Made on start and kept while the dashboard runs, so its channels outlive the messenger screen. */
    lateinit var messengerChannelsViewModel: MessengerChannelsViewModel

    /**
     * Builds a new ProgramsViewModel on every read, because the getter calls create each time.
     */
    val programsViewModel: ProgramsViewModel
        get() = create(ProgramsViewModel::class.java)

    override fun start(activity: FragmentActivity) {
        this.activity = activity
        messengerChannelsViewModel = create(MessengerChannelsViewModel::class.java)
        activity.supportFragmentManager
                .beginTransaction()
                .replace(R.id.dashboardContainer, DashboardFragment())
                .commit()
    }

    override fun update(activity: FragmentActivity) {
        this.activity = activity
    }

    fun showMessenger() = show(MessengerChannelsFragment.newInstance())

    fun showPrograms() = show(ProgramsFragment())

    private fun showChannel(channel: MessengerChannel) = show(MessengerChatFragment(channel))

    private fun showWorkout(program: ProgramListItem) = WorkoutCoordinator.showWorkout(program)

    /** Replaces the current screen; Back returns to it. */
    fun show(fragment: Fragment) {
        activity.supportFragmentManager
                .beginTransaction()
                .replace(R.id.dashboardContainer, fragment)
                .addToBackStack(null)
                .commit()
    }

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Maps each supported class to a new instance wired to its navigation callback; any other
        // class throws.
        val model: ViewModel = when (modelClass) {
            MessengerChannelsViewModel::class.java -> MessengerChannelsViewModel(::showChannel)
            ProgramsViewModel::class.java -> ProgramsViewModel(::showWorkout)
            else -> throw IllegalArgumentException("No ViewModel registered for $modelClass")
        }
        // The cast holds because each branch builds exactly the class it matched.
        @Suppress("UNCHECKED_CAST")
        return model as T
    }
}
