/*
 * Shows the dashboard's two buttons, which open the messenger and the programs through
 * DashboardCoordinator, and resets the action bar whenever the dashboard comes back into view.
 */
package taldarel.application.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.taldarel.ptd.R
import taldarel.coordinators.DashboardCoordinator

class DashboardFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dashboard, container, false)
        // Each button only calls the coordinator; this fragment holds no state of its own.
        view.findViewById<View>(R.id.messagesButton).setOnClickListener { DashboardCoordinator.showMessenger() }
        view.findViewById<View>(R.id.programsButton).setOnClickListener { DashboardCoordinator.showPrograms() }
        return view
    }

    /**
     * Runs on every return to the dashboard, not only when it is first shown.
     */
    override fun onResume() {
        super.onResume()
        // Back from another screen: its title and up arrow go.
        (activity as AppCompatActivity).supportActionBar?.apply {
            setTitle(R.string.app_name)
            setDisplayHomeAsUpEnabled(false)
        }
    }
}
