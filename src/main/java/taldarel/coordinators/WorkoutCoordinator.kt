/*
 * Carries the chosen program and exercise between the workout screens. showWorkout stores the
 * program before pushing the workout screen through the dashboard coordinator. showInstructions
 * stores the exercise before showing the instructions dialog, whose view model later reads it.
 */
package taldarel.coordinators

import androidx.fragment.app.FragmentActivity
import taldarel.application.workout.WorkoutFragment
import taldarel.application.workout.instructions.WorkoutInstructionsFragment
import taldarel.application.workout.instructions.WorkoutInstructionsViewModel
import taldarel.model.Exercise
import taldarel.model.ProgramListItem

object WorkoutCoordinator {
    /** The program whose workout is shown. */
    lateinit var program: ProgramListItem
    private lateinit var exercise: Exercise

    fun showWorkout(program: ProgramListItem) {
        this.program = program
        DashboardCoordinator.show(WorkoutFragment())
    }

    fun showInstructions(activity: FragmentActivity, exercise: Exercise) {
        this.exercise = exercise
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.addToBackStack(null)
        WorkoutInstructionsFragment.newInstance().show(transaction, "instructions")
    }

    /**
     * Calling this before showInstructions fails, because exercise is still unset.
     */
    fun getWorkoutInstructionsViewModel() = WorkoutInstructionsViewModel(exercise)
}
