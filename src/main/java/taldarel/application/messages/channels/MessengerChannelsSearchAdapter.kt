/*
 * Lists channel search results, each row showing its name, its last message text and an icon
 * tinted by unread state. The result list is replaced as a whole by update, which can be called
 * directly or through the android:results binding adapter. Row clicks pass the channel at the
 * holder's current position to didSelect.
 */
package taldarel.application.messages.channels

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.model.MessengerChannel

class MessengerChannelsSearchAdapter(val context: Context) : RecyclerView.Adapter<MessengerChannelsSearchAdapter.ViewHolder>() {

	var results: List<MessengerChannel> = emptyList()

	var didSelect: ((result: MessengerChannel) -> Unit)? = null

	inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
		var name: TextView = item.findViewById(R.id.messenger_channel_name)
		var lastMessage: TextView = item.findViewById(R.id.messenger_channel_last_message)
		var icon: ImageView = item.findViewById(R.id.list_menu_icon)

		init {
			itemView.setOnClickListener {
				// adapterPosition is read at click time, so the channel picked matches the row's
				// current place in results.
				didSelect?.invoke(results[adapterPosition])
			}
		}
	}

	override fun getItemCount(): Int {
		return results.size
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_cell_messenger_channel, parent, false))
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {

		holder.name.text = results[position].name
		holder.lastMessage.text = results[position].last_message_text

		// For example, a channel with two unread keys gets the accent tint and one with none gets
		// cool grey. Both branches set a filter, so a recycled row never keeps its old tint.
		if (results[position].unread_message_keys.size > 0){
			holder.icon.setColorFilter(context.getColor(R.color.colorAccent))
		}else{
			holder.icon.setColorFilter(context.getColor(R.color.colorCoolGrey))
		}
	}

	fun update(items: List<MessengerChannel>) {
		this.results = items
		// Redraws every row.
		notifyDataSetChanged()
	}

	companion object {

		@JvmStatic
		@BindingAdapter("android:results")
		fun RecyclerView.bindItems(items: List<MessengerChannel>?) {
			(adapter as MessengerChannelsSearchAdapter).update(items ?: emptyList())
		}
	}
}
