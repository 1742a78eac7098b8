package taldarel.application.settings.trainerSelect

import androidx.lifecycle.ViewModel
import taldarel.model.Trainer
import taldarel.store.UserPreferences

class TrainerSelectViewModel(val trainers: List<Trainer>, private val complete: () -> Unit) : ViewModel() {
    /** The client goes on with the trainer at position. */
    fun select(position: Int) {
        // position must lie within trainers or indexing throws. The trainer is stored before
        // complete runs.
        UserPreferences().setTrainer(trainers[position].id)
        complete()
    }
}
