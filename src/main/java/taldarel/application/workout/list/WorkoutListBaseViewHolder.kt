/*
 * Lets a RecyclerView row holder be filled from one model of type T.
 */
package taldarel.application.workout.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class WorkoutListBaseViewHolder<T>(item: View) : RecyclerView.ViewHolder(item) {
    abstract fun bind(model: T)
}
