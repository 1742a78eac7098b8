/*
 * Shows the messenger channel list with an action-bar search that swaps the channel list for a
 * results list while the search field has focus. The view model is taken from DashboardCoordinator
 * in onCreate. onActivityCreated then builds both adapters, sends a selection from either list to
 * viewModel.didSelectChannel, binds the view model to the layout and starts fetchChannels. Typed
 * text goes to viewModel.search on every change. Trainer users whose view model is not viewing as
 * a trainer get a content blocker whose alert opens the trainer introduction.
 */
package taldarel.application.messages.channels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentMessengerChannelsBinding
import taldarel.application.authentication.trainer.TrainerIntroductionFragment
import taldarel.coordinators.DashboardCoordinator
import taldarel.model.UserType
import taldarel.shared.helpers.RateLimiter
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.store.UserPreferences

class MessengerChannelsFragment : Fragment(), SearchView.OnQueryTextListener {

	/**
	 * Nullable because it exists only after onCreateOptionsMenu has inflated the search action.
	 */
	private var searchView: SearchView? = null

	/**
	 * While true, focus changes leave both lists as they are; in this file it is only written in
	 * onResume, where it is cleared.
	 */
	private var searchItemSelected: Boolean = false

	private lateinit var viewModel: MessengerChannelsViewModel

	private lateinit var binding: FragmentMessengerChannelsBinding

	private lateinit var adapter: MessengerChannelsAdapter

	private lateinit var searchAdapter: MessengerChannelsSearchAdapter

	private lateinit var channelsList: RecyclerView
	private lateinit var searchListView: RecyclerView
	private lateinit var prefs: UserPreferences

	private lateinit var trainerIntro: TrainerIntroductionFragment

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Set before any view exists, so onActivityCreated and the menu callbacks can rely on it.
		viewModel = DashboardCoordinator.messengerChannelsViewModel
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_messenger_channels, container, false)
		// Lets LiveData expressions in the layout refresh with this fragment's lifecycle.
		binding.lifecycleOwner = this

		return binding.root
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		(activity as AppCompatActivity).supportActionBar?.setTitle(getString(R.string.title_messenger))
		(activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
		(activity as AppCompatActivity).supportActionBar?.show()

		// Without this, onCreateOptionsMenu never runs and no search view or focus listener is
		// created.
		setHasOptionsMenu(true)

		prefs = UserPreferences()

		adapter = MessengerChannelsAdapter(context = requireContext())
		searchAdapter = MessengerChannelsSearchAdapter(context = requireContext())

		// Both RecyclerView fields must be set here, before the menu's focus listener can fire,
		// since that listener reads both lateinit fields.
		channelsList = requireView().findViewById<RecyclerView>(R.id.channelList).apply {
			layoutManager = LinearLayoutManager(this@MessengerChannelsFragment.context)
			adapter = this@MessengerChannelsFragment.adapter
		}

		adapter.didSelect = { channel ->
			viewModel.didSelectChannel.invoke(channel)
		}

		searchListView = requireView().findViewById<RecyclerView>(R.id.resultsList).apply {
			layoutManager = LinearLayoutManager(this@MessengerChannelsFragment.context)
			adapter = searchAdapter
		}

		// Unlike a plain channel selection, a search selection also calls RateLimiter.resetAll.
		searchAdapter.didSelect = { result ->
			viewModel.didSelectChannel.invoke(result)
			RateLimiter.resetAll()
		}

		binding.viewModel = viewModel

		// Hidden by default, then shown again only in the trainer case below, so other user types
		// see the content.
		requireView().findViewById<ConstraintLayout>(R.id.contentBlocker).visibility = View.GONE

		// Trainers not viewing as a trainer get the content blocked
		if (prefs.getUserType() == UserType.trainer) {

			// The blocker appears only when viewAsTrainer compares equal to false.
			if (viewModel.viewAsTrainer == false){
				requireView().findViewById<ConstraintLayout>(R.id.contentBlocker).visibility = View.VISIBLE

				requireView().findViewById<ConstraintLayout>(R.id.disabledAlert).setOnClickListener {
					showTrainerIntro()
				}
			}
		}

		// Runs last, after the adapters and the binding are ready.
		fetchChannels()
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

		super.onCreateOptionsMenu(menu, inflater)
		inflater.inflate(R.menu.search_action, menu)

		// Init the search bar
		searchView = menu.findItem(R.id.action_search).actionView as SearchView
		searchView?.setOnQueryTextListener(this)

		// Gaining focus shows an emptied results list, and losing focus brings back the channel
		// list.
		searchView?.setOnQueryTextFocusChangeListener { view, hasFocus ->

			if (searchItemSelected) {
				return@setOnQueryTextFocusChangeListener
			}

			if (hasFocus) {
				channelsList.visibility = View.GONE
				searchListView.visibility = View.VISIBLE

				// Clears results left from an earlier search, so the list stays empty until new
				// results arrive.
				searchAdapter.update(listOf())
			} else {
				channelsList.visibility = View.VISIBLE
				searchListView.visibility = View.GONE
			}
		}
	}

	/**
	 * Reports the submit as handled, since the search already runs on each text change.
	 */
	override fun onQueryTextSubmit(query: String?): Boolean {
		return true
	}

	override fun onResume() {
		super.onResume()

		searchItemSelected = false
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			android.R.id.home -> {
				// The Up arrow is handled like the Back button.
				requireActivity().onBackPressed()
				return true
			}
			// Consumes the search item click so it is not passed on to super.
			R.id.action_search -> {
				return true
			}

			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun onQueryTextChange(query: String?): Boolean {

		// A null query is skipped, but every change, including an empty string, triggers a search.
		query?.let {
			viewModel.search(query = it)
		}

		return true
	}

	fun fetchChannels() {
		viewModel.fetchChannels { result ->
			if (result.isFailure && isAdded) {
				ErrorDialog.displayError(requireActivity(), ErrorType.Loading) {
					fetchChannels()
				}
			}
		}
	}

	private fun showTrainerIntro() {

		val ft = requireActivity().supportFragmentManager.beginTransaction()
		// The transaction goes on the back stack before show commits it with the tag
		// "trainerIntro".
		ft.addToBackStack(null)

		trainerIntro = TrainerIntroductionFragment()
		trainerIntro.show(ft, "trainerIntro")
		trainerIntro.onDismiss = { }
	}

	companion object {

		@JvmStatic
		fun newInstance(): MessengerChannelsFragment {
			// The arguments bundle stays empty, because the fragment takes no parameters.
			val args = Bundle()

			val fragment = MessengerChannelsFragment()
			fragment.arguments = args

			return fragment
		}
	}

}
