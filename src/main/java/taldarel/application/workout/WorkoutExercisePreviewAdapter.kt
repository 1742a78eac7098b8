package taldarel.application.workout

import taldarel.model.ExerciseResult
import taldarel.shared.ui.RowsAdapter

/**
 * A row per set saved in this workout: its values in column order, then its date. preview marks
 * the rows shown on a workout card; with no didSelect a tap does nothing.
 */
class WorkoutExercisePreviewAdapter(model: WorkoutExerciseViewModel, val preview: Boolean, didSelect: ((ExerciseResult) -> Unit)?) :
    RowsAdapter<ExerciseResult>({ it.values(model.exercise.exResults?.getColumnsSorted() ?: emptyList()) to it.date }) {
    init {
        // An exercise with no results gets no rows. With no columns, each row's values come from
        // an empty list.
        items = model.exercise.exResults?.sets ?: emptyList()
        setDidSelect(didSelect)
    }
}
