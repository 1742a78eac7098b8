/*
 * Each time its view is made, requests the exercises of WorkoutCoordinator's program. Once they
 * arrive, it sets a WorkoutListAdapter over one WorkoutExerciseViewModel per exercise. While the
 * screen is in view, the program's name is the action bar title, and a failed request offers a
 * retry.
 */
package taldarel.application.workout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.application.workout.list.WorkoutListAdapter
import taldarel.coordinators.WorkoutCoordinator
import taldarel.networking.NetworkProvider
import taldarel.networking.fetch
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

/** The exercises of the program that WorkoutCoordinator holds. */
class WorkoutFragment : Fragment() {
    private lateinit var list: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout's root must be the RecyclerView itself, or this cast throws.
        list = inflater.inflate(R.layout.fragment_workout, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        // The list has no adapter and shows nothing until the answer arrives.
        fetchExercises()
        return list
    }

    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar?.title = WorkoutCoordinator.program.name
    }

    private fun fetchExercises() {
        NetworkProvider.ptdApi().getExercises(WorkoutCoordinator.program.id).fetch { result ->
            if (!isAdded) return@fetch
            // Making each model starts that model's own last-result request, so a workout of ten
            // exercises sends ten more requests.
            result.onSuccess { exercises ->
                list.adapter = WorkoutListAdapter(exercises.map { WorkoutExerciseViewModel(it) }, requireActivity())
            }.onFailure {
                // The retry repeats the exercises request.
                ErrorDialog.displayError(requireActivity(), ErrorType.Loading) { fetchExercises() }
            }
        }
    }
}
