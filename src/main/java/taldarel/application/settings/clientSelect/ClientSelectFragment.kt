/*
 * Shows a full-screen dialog in which a trainer picks the client to view as. The view model comes
 * from AuthenticationCoordinator in onCreate and the data-bound layout is inflated in
 * onCreateView. onActivityCreated then wires two recycler views, one for the full client list and
 * one for search results. A pick from either list stores the client in UserPreferences, invokes
 * the model's didSelectClient, resets RateLimiter and dismisses. Text typed into the toolbar
 * SearchView goes to viewModel.search, and the field's focus decides which list is visible.
 */
package taldarel.application.settings.clientSelect

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentClientSelectBinding

import taldarel.coordinators.AuthenticationCoordinator
import taldarel.shared.helpers.RateLimiter
import taldarel.store.UserPreferences

class ClientSelectFragment: DialogFragment(), SearchView.OnQueryTextListener {
    /**
     * Obtained from AuthenticationCoordinator in onCreate rather than built here.
     */
    lateinit var viewModel: ClientSelectViewModel
    private lateinit var prefs: UserPreferences
    private lateinit var binding: FragmentClientSelectBinding
    private lateinit var adapter: ClientSelectAdapter
    private lateinit var searchAdapter: ClientSelectSearchAdapter
    private lateinit var clientsListView: RecyclerView
    private lateinit var searchListView: RecyclerView
    /**
     * Reset to false in onResume; while it is true, focus changes on the search field leave list
     * visibility alone.
     */
    private var searchItemSelected = false
    /**
     * Taken from the clicked toolbar item's action view, so it is null until a menu item is
     * clicked.
     */
    private var searchView: SearchView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_client_select, container, false)
        // Lets LiveData bound in the layout update along with this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // DialogFragment needs setStyle before its dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)

        viewModel = AuthenticationCoordinator.clientSelectViewModel
    }

    @SuppressLint("RestrictedApi")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)

        prefs = UserPreferences()
        adapter = ClientSelectAdapter()
        searchAdapter = ClientSelectSearchAdapter()
        clientsListView = requireView().findViewById(R.id.clients_list_view)
        clientsListView.layoutManager = LinearLayoutManager(context)
        clientsListView.adapter = adapter
        // Saves the chosen client, notifies through the view model's callback, clears all
        // RateLimiter state, then closes; the search adapter below repeats the same steps.
        adapter.setDidSelect {
            prefs.setTrainerViewingAsClient(it)
            viewModel.didSelectClient.invoke()
            RateLimiter.resetAll()
            dismiss()
        }
        searchListView = requireView().findViewById(R.id.resultsList)
        searchListView.layoutManager = LinearLayoutManager(context)
        searchListView.adapter = searchAdapter
        searchAdapter.setDidSelect {
            prefs.setTrainerViewingAsClient(it)
            viewModel.didSelectClient.invoke()
            RateLimiter.resetAll()
            dismiss()
        }

        // Assigned before fetchClients, so the layout's bindings are already attached to the model
        // when data arrives.
        binding.viewModel = viewModel

        viewModel.fetchClients()

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)

        // Closing without a choice falls back to the first client in the list, or to none
        toolbar.setNavigationOnClickListener { _ ->
            prefs.setTrainerViewingAsClient(viewModel.listItems.value?.firstOrNull())
            dismiss()
        }

        toolbar.setOnMenuItemClickListener {
            // The cast assumes the clicked item's action view is a SearchView, and each click
            // attaches the listeners again, replacing the earlier ones.
            searchView = it.actionView as SearchView
            searchView?.setOnQueryTextListener(this)
            // Swap the full client list for the search results while the search field has focus
            searchView?.setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (!searchItemSelected) {
                    if (hasFocus) {
                        clientsListView.visibility = View.GONE
                        searchListView.visibility = View.VISIBLE
                        // Clears old results so the search list starts empty each time the field
                        // gains focus.
                        searchAdapter.update(listOf())
                    } else {
                        clientsListView.visibility = View.VISIBLE
                        searchListView.visibility = View.GONE
                    }
                }
            }
            true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.search_action, menu)
    }

    /**
     * Returning true marks the submit as handled, since searching already runs on each text
     * change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag each time the dialog comes back to the foreground.
        searchItemSelected = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when(item.itemId) {
            android.R.id.home -> {
                // Uses the same fallback as the toolbar navigation click: the first listed client,
                // or null when the list is empty or not loaded.
                prefs.setTrainerViewingAsClient(viewModel.listItems.value?.firstOrNull())
                dismiss()
                true
            }

            R.id.action_search -> {
                // Consumed here, since the SearchView action view handles the search itself.
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Each text change starts a new search, and a null text is ignored.
        newText?.let { viewModel.search(it) }
        return true
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog's window exists by then; MATCH_PARENT in both
        // directions makes the dialog fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }
}
