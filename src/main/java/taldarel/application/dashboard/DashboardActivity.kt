/*
 * Hosts the dashboard screens and leaves their navigation to DashboardCoordinator, which is
 * started on a first launch and only updated with the new instance after recreation.
 */
package taldarel.application.dashboard

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.taldarel.ptd.R
import taldarel.coordinators.DashboardCoordinator

class DashboardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        if (savedInstanceState == null) {
            DashboardCoordinator.start(this)
        } else {
            DashboardCoordinator.update(this)
        }
    }

    /** The up arrow that a screen shows goes back, as Back does. */
    override fun onSupportNavigateUp(): Boolean {
        // Pops the fragment back stack, or finishes the activity when the stack is empty, and then
        // reports the up event as handled.
        onBackPressed()
        return true
    }
}
