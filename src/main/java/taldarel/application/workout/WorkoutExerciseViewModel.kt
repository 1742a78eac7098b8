package taldarel.application.workout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import taldarel.model.Exercise
import taldarel.model.ExerciseResult
import taldarel.networking.NetworkProvider
import taldarel.networking.fetch
import taldarel.store.UserPreferences

/** One exercise of the workout, and the client's last result for it, which loads after the model is made. */
class WorkoutExerciseViewModel(val exercise: Exercise) : ViewModel() {
    /** The sets saved for this exercise in this workout. */
    val setCount: Int
        get() = exercise.exResults?.sets?.size ?: 0

    private val _lastResult = MutableLiveData<ExerciseResult?>()
    val lastResult: LiveData<ExerciseResult?>
        get() = _lastResult

    init {
        // The request starts as the model is made. On failure lastResult stays unset, and a null
        // client is passed on as it is.
        NetworkProvider.ptdApi().getLatestResult(exercise.id, UserPreferences().identifiers?.client).fetch { result ->
            result.onSuccess { _lastResult.value = it }
        }
    }
}
