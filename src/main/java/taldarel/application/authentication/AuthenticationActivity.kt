/*
 * Hosts the login screens and hands navigation to AuthenticationCoordinator, which is given this
 * activity on every creation.
 */
package taldarel.application.authentication

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.taldarel.ptd.R
import taldarel.application.dashboard.DashboardActivity
import taldarel.coordinators.AuthenticationCoordinator

/** The launcher: the login screens, then the dashboard. */
class AuthenticationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        // Set on every creation, so the callback opens the dashboard from the current instance and
        // finishes it, not an instance destroyed on rotation.
        AuthenticationCoordinator.loginComplete = {
            startActivity(Intent(this, DashboardActivity::class.java))
            finish()
        }
        // A first launch starts the flow. A recreated activity that has saved state only calls
        // update with the new instance.
        if (savedInstanceState == null) {
            AuthenticationCoordinator.start(this)
        } else {
            AuthenticationCoordinator.update(this)
        }
    }
}
