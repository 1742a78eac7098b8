/*
 * Holds the exercise whose instructions are shown and has no behaviour of its own.
 */
package taldarel.application.workout.instructions

import androidx.lifecycle.ViewModel
import taldarel.model.Exercise

class WorkoutInstructionsViewModel(val exercise: Exercise) : ViewModel()
