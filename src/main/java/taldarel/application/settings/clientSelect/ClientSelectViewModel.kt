/*
 * Loads the stored trainer's clients into listItems and runs client searches into results, showing
 * the loading overlay only for the full load. Both requests need a trainer id in UserPreferences
 * and do nothing without one.
 */
package taldarel.application.settings.clientSelect

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import retrofit2.Call
import taldarel.model.Client
import taldarel.networking.NetworkProvider
import taldarel.networking.fetch
import taldarel.store.UserPreferences

/** The trainer's clients to pick from. */
class ClientSelectViewModel(val didSelectClient: () -> Unit) : ViewModel() {
    private val api = NetworkProvider.ptdApi()
    /**
     * Holds only the latest search; a new search cancels this one first.
     */
    private var call: Call<List<Client>>? = null

    val listItems = MutableLiveData<List<Client>>()
    val results = MutableLiveData<List<Client>>()
    val loading = MutableLiveData(View.GONE)

    fun fetchClients() {
        // Without a stored trainer, the method returns before the overlay shows.
        val trainer = UserPreferences().identifiers?.trainer ?: return
        loading.value = View.VISIBLE
        api.getClients(trainer).fetch { result ->
            loading.value = View.GONE
            // On failure the previous list stays, and only the overlay is hidden.
            result.onSuccess { listItems.value = it }
        }
    }

    /** Cancels the search still in flight, so only the latest term's results land. */
    fun search(term: String) {
        val trainer = UserPreferences().identifiers?.trainer ?: return
        call?.cancel()
        call = api.clientSearch(trainer, term).apply {
            fetch { result -> result.onSuccess { results.value = it } }
        }
    }
}
