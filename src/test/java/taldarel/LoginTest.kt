/*
 * Tests login from the authentication activity against the local server. A client with one trainer
 * goes straight to the dashboard, a client with several trainers picks one from a dialog, a
 * trainer goes on to the client picker, and a wrong password shows an error. The password reset
 * tests fill the forgot-password form. They check the sent-mail state, the not-found and loading
 * errors, and that dismissing the form before the answer keeps the app running.
 */
package taldarel

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.taldarel.ptd.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import taldarel.application.authentication.password.ForgotPasswordFragment
import taldarel.application.dashboard.DashboardActivity
import taldarel.application.settings.clientSelect.ClientSelectFragment
import taldarel.networking.NetworkProvider
import taldarel.store.Identifiers
import taldarel.store.UserPreferences

/** Logging in, and the forgotten password, from the launcher. */
class LoginTest : AppTest() {
    private fun opensDashboard(activity: android.app.Activity) {
        waitUntil { activity.isFinishing }
        // Here, opening the dashboard means that login finishes itself and starts
        // DashboardActivity.
        assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun clientWithOneTrainerOpensDashboard() {
        opensDashboard(logIn("anna", "anna123"))
        assertEquals(Identifiers(1, 1), UserPreferences().identifiers)
    }

    @Test
    fun clientWithSeveralTrainersPicksOne() {
        val activity = logIn("ben", "ben123")
        val (dialog, title) = alert()
        assertEquals("Select your trainer", title)
        assertEquals(listOf("Tom Trainer", "Tina Coach"), shadowOf(dialog).items.map { it.toString() })
        // Index 1 is the second trainer, whose id 2 is then stored.
        shadowOf(dialog).clickOnItem(1)
        opensDashboard(activity)
        assertEquals(Identifiers(2, 2), UserPreferences().identifiers)
    }

    @Test
    fun trainerGoesOnToClientSelect() {
        logIn("tom", "tom123").shown<ClientSelectFragment>()
        // Only the trainer is stored; the client stays null until a pick.
        assertEquals(Identifiers(1, null), UserPreferences().identifiers)
    }

    @Test
    fun wrongPasswordShowsErrorAndStays() {
        val activity = logIn("anna", "wrong")
        assertEquals("Login failed", alert().second)
        assertFalse(activity.isFinishing)
        // Nothing was stored, so there are no identifiers to read back.
        assertNull(UserPreferences().identifiers)
    }

    /**
     * Kept by resetPassword so that later steps can reach the form itself.
     */
    private lateinit var form: ForgotPasswordFragment

    private fun resetPassword(user: String): View {
        val activity = launch().apply { findViewById<View>(R.id.forgotPassword).performClick() }
        // The type argument of shown is inferred from form, so this waits for a resumed
        // ForgotPasswordFragment.
        form = activity.shown()
        val screen = form.requireView()
        screen.findViewById<EditText>(R.id.username).setText(user)
        screen.findViewById<View>(R.id.sendPassword).performClick()
        return screen
    }

    @Test
    fun knownUserIsSentMail() {
        val screen = resetPassword("anna")
        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)
        waitUntil { toolbar.title == "Check your mail" }
        // Once the answer arrives, the name field and the overlay are both hidden.
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.usernameContainer).visibility)
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.loadingOverlay).visibility)
        assertEquals("We just sent you an email with a link to change your password.", screen.findViewById<TextView>(R.id.intro).text)
    }

    @Test
    fun closingBeforeTheAnswerKeepsTheAppRunning() {
        resetPassword("anna")
        val manager = form.parentFragmentManager
        form.dismiss()
        // Runs the dismissal now, so the form is gone before any answer is processed.
        manager.executePendingTransactions()
        // The stand-in answers well within a second, and the answer then finds no form to update.
        val answered = System.currentTimeMillis() + 1000
        waitUntil { System.currentTimeMillis() > answered }
    }

    @Test
    fun unknownUserIsNotFound() {
        resetPassword("nobody")
        assertEquals("User not found", alert().second)
    }

    @Test
    fun unreachableServerShowsLoadingError() {
        // Overrides the server address for this test only; the base setup resets it.
        NetworkProvider.baseUrl = "http://localhost:1/"
        resetPassword("anna")
        val (dialog, title) = alert()
        assertEquals("Loading error", title)
        // This screen passes Close as the button title instead of the default OK.
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
    }
}
