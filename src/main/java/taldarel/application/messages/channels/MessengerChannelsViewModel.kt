package taldarel.application.messages.channels

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import retrofit2.Call
import taldarel.model.MessengerChannel
import taldarel.model.UserType
import taldarel.networking.NetworkProvider
import taldarel.networking.fetch
import taldarel.shared.helpers.RateLimiter
import taldarel.store.UserPreferences

class MessengerChannelsViewModel(val didSelectChannel: (MessengerChannel) -> Unit) : ViewModel() {
    private val api = NetworkProvider.ptdApi()
    private var call: Call<List<MessengerChannel>>? = null

    val channels = MutableLiveData<List<MessengerChannel>>()
    val results = MutableLiveData<List<MessengerChannel>>()
    val loading = MutableLiveData(View.GONE)

    /** For a trainer: false while viewing the app as one of the clients. Null for a client. */
    val viewAsTrainer: Boolean?
        get() {
            // The preferences are read on each get, so a change of client shows without a new
            // model.
            val prefs = UserPreferences()
            return if (prefs.getUserType() == UserType.trainer) prefs.identifiers?.client == null else null
        }

    /** Loads the channels, unless they are loaded and were fetched within the rate limit. */
    fun fetchChannels(complete: (Result<Boolean>) -> Unit) {
        // Fetches when the limiter allows it or when nothing has loaded yet. Otherwise it reports
        // success with the channels already held.
        if (!RateLimiter.shouldFetch(KEY) && channels.value != null) {
            complete(Result.success(true))
            return
        }
        // With no stored identifiers it returns without calling complete and leaves loading
        // untouched.
        val ids = UserPreferences().identifiers ?: return
        loading.value = View.VISIBLE
        api.getChannels(ids.trainer, ids.client).fetch { result ->
            loading.value = View.GONE
            // A failure keeps the channels already held.
            result.onSuccess { channels.value = it }
            complete(result.map { true })
        }
    }

    /** Cancels the search still in flight, so only the latest query's results land. */
    fun search(query: String) {
        // With no identifiers the query is dropped and the earlier call is left running.
        val ids = UserPreferences().identifiers ?: return
        call?.cancel()
        call = api.channelSearch(ids.trainer, ids.client, query).apply {
            fetch { result -> result.onSuccess { results.value = it } }
        }
    }

    companion object {
        private const val KEY = "channels"
    }
}
