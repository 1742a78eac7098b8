/*
 * Shows a channel's messages in a RecyclerView. Each time its view is made, it requests the
 * channel's messages, puts them in a RowsAdapter with one row per message, and offers a retry when
 * the request fails. While the screen is in view, the channel's name is the action bar title.
 */
package taldarel.application.messages.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.model.Message
import taldarel.model.MessengerChannel
import taldarel.networking.NetworkProvider
import taldarel.networking.fetch
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.shared.ui.RowsAdapter

/** A channel's messages, oldest first, read-only. */
class MessengerChatFragment(private val channel: MessengerChannel) : Fragment() {
    /**
     * The first line of each row is the message text; the second is the sender and the date,
     * joined by a comma and a space.
     */
    private val adapter = RowsAdapter<Message> { it.text to "${it.sender}, ${it.date}" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout's root must be the RecyclerView itself, or this cast throws.
        val list = inflater.inflate(R.layout.fragment_messenger_chat, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Runs with each new view, so coming back to this screen from the back stack fetches the
        // messages again.
        fetchMessages()
        return list
    }

    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar?.title = channel.name
    }

    private fun fetchMessages() {
        NetworkProvider.ptdApi().getMessages(channel.id).fetch { result ->
            if (!isAdded) return@fetch
            result.onSuccess { adapter.update(it) }.onFailure {
                // The dialog's retry repeats the whole request.
                ErrorDialog.displayError(requireActivity(), ErrorType.Loading) { fetchMessages() }
            }
        }
    }
}
