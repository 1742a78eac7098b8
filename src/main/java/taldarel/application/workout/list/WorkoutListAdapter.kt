/*
 * Binds one card per WorkoutExerciseViewModel from a fixed list. Each card shows its exercise and,
 * once it has loaded, the client's last result. The card's buttons open the instructions through
 * WorkoutCoordinator or play the exercise's video in VideoPlayerActivity. Attach and detach events
 * are forwarded to the holder.
 */
package taldarel.application.workout.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.application.workout.WorkoutExerciseViewModel
import taldarel.coordinators.WorkoutCoordinator
import taldarel.model.Attachment
import taldarel.model.AttachmentType
import taldarel.shared.ui.VideoPlayerActivity

/** A card per exercise of the workout. */
class WorkoutListAdapter(private val models: List<WorkoutExerciseViewModel>, private val activity: FragmentActivity) :
    RecyclerView.Adapter<WorkoutListViewHolder>() {

    override fun getItemCount() = models.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WorkoutListViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_cell_workout_exercise, parent, false), activity)

    override fun onBindViewHolder(holder: WorkoutListViewHolder, position: Int) {
        val model = models[position]
        // Binds at once, without waiting for the last result.
        holder.bind(model)
        // The card shows the last result once it has loaded, while the holder is on screen.
        model.lastResult.observe(holder) { holder.bind(model) }
        // Listeners are set on every bind, so a recycled holder acts on the exercise it now shows.
        holder.instructions.setOnClickListener { WorkoutCoordinator.showInstructions(activity, model.exercise) }
        holder.video.setOnClickListener {
            val exercise = model.exercise
            val intent = VideoPlayerActivity.newIntent(activity)
            // The video is sent as an Attachment extra under the key "item", holding the
            // exercise's name, the video type, the video URL and the poster URL.
            intent.putExtra("item", Attachment(exercise.name, AttachmentType.Video.type, exercise.video_url, exercise.poster_url))
            activity.startActivity(intent)
        }
    }

    /**
     * observe(holder) above uses the holder as its LifecycleOwner, and LiveData delivers changes
     * only while that owner is started.
     */
    override fun onViewAttachedToWindow(holder: WorkoutListViewHolder) = holder.onAppear()

    override fun onViewDetachedFromWindow(holder: WorkoutListViewHolder) = holder.onDisappear()
}
