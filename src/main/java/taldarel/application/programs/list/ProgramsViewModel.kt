/*
 * Holds a screen's program list and a separate list of search results, each exposed as read-only
 * LiveData backed by a private mutable holder and sorted the same way on every write.
 * fetchPrograms reads the stored identifiers, shows the loading indicator and asks the API for
 * that trainer's and client's programs, and its callback fills the list and shows the no-results
 * flag when the body is empty. search keeps one pending request in the call field and cancels the
 * earlier one before sending the next. The visibility fields hold View constants that a layout can
 * bind to directly.
 */
package taldarel.application.programs.list

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import taldarel.model.ProgramListItem
import taldarel.networking.NetworkProvider
import taldarel.networking.PtdAPI
import taldarel.store.UserPreferences

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import kotlin.Result
import kotlin.collections.emptyList
import kotlin.comparisons.naturalOrder
import kotlin.comparisons.nullsLast

/**
 * The selection callback is supplied by whoever builds this model, and because it is a var it can
 * be replaced later.
 */
class ProgramsViewModel(var didSelectProgram: (ProgramListItem) ->  Unit): ViewModel() {
    private val api: PtdAPI = NetworkProvider.ptdApi()

    /**
     * postValue delivers on the main thread later, so GONE may not be the value yet just after
     * construction.
     */
    var displayNoResults: MutableLiveData<Int> = MutableLiveData<Int>().apply {
        postValue(View.GONE)
    }
    /**
     * Holds View.VISIBLE while a fetch is pending and View.GONE otherwise, starting at GONE from
     * init.
     */
    var loading: MutableLiveData<Int> = MutableLiveData<Int>()
    
    /**
     * The latest search request, kept so the next search can cancel it; null before any search or
     * when identifiers were missing.
     */
    private var call: Call<List<ProgramListItem>>? = null

    private val _listItems = MutableLiveData<List<ProgramListItem>>()
    val listItems: LiveData<List<ProgramListItem>>
        get() = _listItems

    // Sorted by client group (missing groups last), then by program name
    fun setListItems(listItems: List<ProgramListItem>) {
        // For groups "Beta", null and "Alpha", the order is Alpha, then Beta, then the item with
        // no group, and items within one group are ordered by name.
        _listItems.value = listItems.sortedWith(
            compareBy<ProgramListItem, String?>(
                nullsLast(
                    naturalOrder()
                )
            ) { it.client?.groupName }.thenBy { it.name })
    }

    private val _results = MutableLiveData<List<ProgramListItem>>()
    val results: LiveData<List<ProgramListItem>>
        get() = _results

    /**
     * Setting value needs the main thread, which holds here because Retrofit on Android runs
     * enqueue callbacks on the main thread.
     */
    fun setResults(results: List<ProgramListItem>) {
        _results.value = results.sortedWith(
            compareBy<ProgramListItem, String?>(
                nullsLast(
                    naturalOrder()
                )
            ) { it.client?.groupName }.thenBy { it.name })
    }

    init {
        loading.value = View.GONE
    }

    fun fetchPrograms(complete: (Result<Boolean>) -> Unit) {
        // A fresh UserPreferences is read on each call, so the identifiers are whatever is stored
        // at that moment.
        val ids = UserPreferences().identifiers
        loading.value = View.VISIBLE
        displayNoResults.value = View.GONE

        // With no stored identifiers nothing is requested, and loading is hidden again.
        ids?.apply {
            // trainer and client are read from the identifiers object through the apply receiver.
            api.getPrograms(trainer, client).enqueue(object: Callback<List<ProgramListItem>> {
                override fun onResponse(
                    call: Call<List<ProgramListItem>>,
                    response: Response<List<ProgramListItem>>
                ) {
                    if (response.isSuccessful) {
                        // A null body becomes an empty list, but the no-results flag stays hidden
                        // in that case because this?.isEmpty() is null rather than true.
                        response.body().apply {
                            setListItems(this ?: emptyList())
                            loading.value = View.GONE
                            if (this?.isEmpty() == true) {
                                displayNoResults.value = View.VISIBLE
                            }
                        }
                    } else {
                        // An HTTP error status hides loading and reports a failure carrying the
                        // response's status message.
                        loading.value = View.GONE
                        complete(Result.failure(Exception(response.message())))
                    }
                }
                override fun onFailure(call: Call<List<ProgramListItem>>, t: Throwable) {
                    // Network and conversion errors land here and are passed on unchanged.
                    loading.value = View.GONE
                    complete(Result.failure(t))
                }
            })
        } ?: run { loading.value = View.GONE }
    }

    fun search(term: String) {
        val ids = UserPreferences().identifiers

        // Drop any search still in flight before starting a new one; without stored identifiers
        // none is started.
        call?.apply { cancel() }
        call = null

        ids?.apply {
            // The last argument is sent as an empty string.
            call = api.programSearch(trainer, client, term, "")
        }

        call?.apply {
            enqueue(object: Callback<List<ProgramListItem>> {
                override fun onResponse(
                    call: Call<List<ProgramListItem>>,
                    response: Response<List<ProgramListItem>>
                ) {
                    // Unsuccessful responses and failures leave the current results as they were.
                    if (response.isSuccessful) {
                        response.body().apply {
                            setResults(this ?: emptyList())
                        }
                    }
                }
                override fun onFailure(call: Call<List<ProgramListItem>>, t: Throwable) {

                }
            })
        }
    }
}
