package taldarel.coordinators

import androidx.fragment.app.FragmentActivity

/** Shows one activity's screens and creates their view models. */
interface Coordinator {
    /** Shows the first screen in the activity. */
    fun start(activity: FragmentActivity)

    /** Takes the recreated activity, whose fragments the system has restored. */
    fun update(activity: FragmentActivity)
}
