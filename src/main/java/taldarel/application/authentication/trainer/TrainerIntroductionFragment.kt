/*
 * Shows a fixed dialog with a title, a message and a Close button, and reports its closing through
 * the onDismiss callback.
 */
package taldarel.application.authentication.trainer

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** Introduces what a trainer can do in the app. */
class TrainerIntroductionFragment : DialogFragment() {
    /** Called when the introduction is closed. */
    var onDismiss: () -> Unit = {}

    /**
     * Close has no listener, so a tap on it only dismisses the dialog, which still reaches
     * onDismiss below.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle("Trainer features")
        .setMessage("As a trainer you pick the client to view the app as, and see that client's programs and workouts. " +
                "Messages stay with each client's own account.")
        .setPositiveButton("Close", null)
        .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs the callback property of the same name once the dialog is dismissed, whether by
        // Close, Back or a tap outside; the default callback does nothing.
        onDismiss.invoke()
    }
}
