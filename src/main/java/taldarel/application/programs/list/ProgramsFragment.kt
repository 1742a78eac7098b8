/*
 * Sets the shared ProgramsViewModel on a FragmentProgramsBinding. The binding fills two lists from
 * the model's LiveData, the programs and the search results, while this fragment supplies each
 * list's layout manager, adapter and tap handler. Each text change in the action bar's search
 * field is sent to the model, and focusing the field swaps which list is visible. A failed program
 * load shows an error dialog whose retry loads the programs again.
 */
package taldarel.application.programs.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentProgramsBinding
import taldarel.coordinators.DashboardCoordinator
import taldarel.model.ProgramListItem
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.shared.ui.RowsAdapter

/** The programs, a row each with the client's group; the search results replace them while searching. */
class ProgramsFragment : Fragment(), SearchView.OnQueryTextListener {
    private lateinit var viewModel: ProgramsViewModel
    private lateinit var binding: FragmentProgramsBinding
    /**
     * One row function serves both adapters, so a search result looks like a program row: the
     * name, then the client's group, which is null when the program has no client.
     */
    private val row = { program: ProgramListItem -> program.name to program.client?.groupName }
    private val adapter = RowsAdapter(row)
    private val searchAdapter = RowsAdapter(row)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = DashboardCoordinator.programsViewModel
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_programs, container, false)
        // Without a lifecycle owner the binding does not observe LiveData, so changes to the lists
        // and the overlay would not show.
        binding.lifecycleOwner = viewLifecycleOwner
        list(R.id.programList, adapter)
        list(R.id.resultsList, searchAdapter)
        // Set after both adapters are attached; this assignment schedules the first binding pass.
        binding.viewModel = viewModel
        fetchPrograms()
        return binding.root
    }

    private fun list(id: Int, adapter: RowsAdapter<ProgramListItem>) {
        val list = binding.root.findViewById<RecyclerView>(id)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // A tap in either list goes to the same handler on the model.
        adapter.setDidSelect(viewModel.didSelectProgram)
    }

    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.title_programs)
    }

    private fun fetchPrograms() {
        viewModel.fetchPrograms {
            // Success needs nothing here, because the lists fill through the binding.
            if (it.isFailure && isAdded) {
                ErrorDialog.displayError(requireActivity(), ErrorType.Loading) { fetchPrograms() }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.search_action, menu)
        // The menu item's action view must be an appcompat SearchView, or this cast throws.
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setOnQueryTextListener(this)
        // The results replace the list while the search field has focus; old results are cleared.
        searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            binding.root.findViewById<View>(R.id.programList).visibility = if (hasFocus) View.GONE else View.VISIBLE
            binding.root.findViewById<View>(R.id.resultsList).visibility = if (hasFocus) View.VISIBLE else View.GONE
            // Runs both on gaining and on losing focus, so a new search starts with an empty
            // result list.
            searchAdapter.update(listOf())
        }
    }

    /**
     * Submit only reports the event as handled; the search already runs on each text change.
     */
    override fun onQueryTextSubmit(query: String?) = true

    override fun onQueryTextChange(newText: String?): Boolean {
        // Every change starts a search, including a change that clears the field; only a null text
        // does not.
        newText?.let { viewModel.search(it) }
        return true
    }
}
