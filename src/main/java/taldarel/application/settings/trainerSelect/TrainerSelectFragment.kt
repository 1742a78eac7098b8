/*
 * Shows the client's trainers by name in a dialog and passes the tapped position to
 * TrainerSelectViewModel.
 */
package taldarel.application.settings.trainerSelect

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import taldarel.model.Trainer

/** Lists a client's trainers; the pick goes to the model. */
class TrainerSelectFragment(private val trainers: List<Trainer>, private val model: TrainerSelectViewModel) : DialogFragment() {
    /**
     * The names are listed in the order of trainers, so the tapped position indexes the same
     * trainer in the model, provided the model holds the same list.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle("Select your trainer")
        .setItems(trainers.map { it.name }.toTypedArray()) { _, position -> model.select(position) }
        .create()
}
