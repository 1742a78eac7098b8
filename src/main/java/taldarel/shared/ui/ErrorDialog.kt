package taldarel.shared.ui

import android.app.Activity
import android.app.AlertDialog

/**
 * Titles and messages are fixed English text, shown as they are.
 */
enum class ErrorType(val title: String, val message: String) {
    Loading("Loading error", "The data could not be loaded. Check your connection and try again."),
    UserNotFound("User not found", "No account has this user name."),
    Login("Login failed", "The user name or the password is wrong.")
}

object ErrorDialog {
    /** Shows the error with a button that closes it, titled buttonTitle or OK, and Retry when retry is given. */
    fun displayError(activity: Activity, type: ErrorType, buttonTitle: String? = null, retry: (() -> Unit)? = null) {
        // Needs a live activity, since the dialog belongs to its window.
        val builder = AlertDialog.Builder(activity)
            .setTitle(type.title)
            .setMessage(type.message)
            .setNegativeButton(buttonTitle ?: "OK", null)
        // Retry is the positive button. Without retry, only the closing button shows.
        if (retry != null) {
            builder.setPositiveButton("Retry") { _, _ -> retry() }
        }
        builder.show()
    }
}
