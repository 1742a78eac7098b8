/*
 * Base class for Robolectric tests that drive the real activities against a local HTTP server on
 * port 8080. Before each test it clears the rate limiter and the base URL override. It also starts
 * stubs/server.py if nothing answers on that port. The helpers launch the login screen, log in
 * through the form, open the dashboard with stored preferences, and wait for fragments, alerts or
 * rows. Each wait goes through waitUntil, which advances the main looper so that Retrofit
 * callbacks posted there run.
 */
package taldarel

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import taldarel.application.authentication.AuthenticationActivity
import taldarel.application.dashboard.DashboardActivity
import taldarel.model.UserType
import taldarel.networking.NetworkProvider
import taldarel.shared.helpers.RateLimiter
import taldarel.store.UserPreferences
import java.io.File
import java.io.IOException
import java.net.Socket
import java.time.Duration

/** Runs the app under Robolectric against the stand-in server in stubs/, started once for all tests. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun startServer() {
        // Clearing earlier fetch times lets each test load again, and resetting baseUrl undoes any
        // test that pointed elsewhere.
        RateLimiter.resetAll()
        NetworkProvider.baseUrl = null
        // Only the first test in the JVM starts the server; later ones find it answering.
        if (serverAnswers()) return
        val server = ProcessBuilder("python3", "stubs/server.py").redirectErrorStream(true)
            .redirectOutput(File("target/stub-server.log")).start()
        // The server is stopped when the test JVM exits, not after each test.
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        waitUntil { serverAnswers() }
    }

    private fun serverAnswers() = try {
        Socket("localhost", 8080).close()
        true
    } catch (e: IOException) {
        false
    }

    /** Runs the main looper, and its clock, until the answers and bindings that cond waits for have landed. */
    fun waitUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            // Answers are posted to the main looper, which Robolectric runs only when idled, so
            // without this cond would never see them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    fun launch(): AuthenticationActivity = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()

    fun logIn(user: String, password: String): AuthenticationActivity {
        val activity = launch()
        activity.findViewById<EditText>(R.id.username).setText(user)
        activity.findViewById<EditText>(R.id.password).setText(password)
        activity.findViewById<View>(R.id.login).performClick()
        return activity
    }

    /** The dashboard as login leaves it for this user. */
    fun dashboard(type: UserType, trainer: Int, client: Int?): DashboardActivity {
        UserPreferences().store(type, trainer, client)
        return Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
    }

    inline fun <reified T : Fragment> FragmentActivity.shown(): T {
        waitUntil { supportFragmentManager.fragments.any { it is T && it.isResumed } }
        return supportFragmentManager.fragments.first { it is T } as T
    }

    /** The latest alert once one shows, with its title. */
    fun alert(): Pair<AlertDialog, CharSequence> {
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return dialog to shadowOf(dialog).title
    }

    /** The first line of each row on screen. */
    fun RecyclerView.rows(): List<String> {
        // Waits until every item is laid out as a child, so childCount matches the item count.
        waitUntil { adapter!!.itemCount > 0 && childCount == adapter!!.itemCount }
        return (0 until childCount).map { getChildAt(it).run { findViewById<TextView>(android.R.id.text1) ?: findViewById(R.id.messenger_channel_name) }.text.toString() }
    }
}
