/*
 * Tests the client picker that follows a trainer's login: its list and search, picking a client,
 * and closing without a pick. The activity, screen and list are lazy, so each test logs in on
 * first use, after the base setup has run.
 */
package taldarel

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import taldarel.application.settings.clientSelect.ClientSelectFragment
import taldarel.store.Identifiers
import taldarel.store.UserPreferences

/** The trainer picks the client to view the app as. */
class ClientSelectTest : AppTest() {
    private val activity by lazy { logIn("tom", "tom123") }
    private val screen by lazy { activity.shown<ClientSelectFragment>().requireView() }
    private val clients by lazy { screen.findViewById<RecyclerView>(R.id.clients_list_view) }

    @Test
    fun listsAndSearchesTheTrainersClients() {
        assertEquals(listOf("Anna Client", "Ben Client", "Clara Client"), clients.rows())

        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)
        // Opens the search action first so the query goes to its SearchView; matches appear in
        // resultsList, not in the client list.
        toolbar.menu.performIdentifierAction(R.id.action_search, 0)
        (toolbar.menu.findItem(R.id.action_search).actionView as SearchView).setQuery("CLA", false)
        // The query in capitals still matches, so the search as a whole ignores case.
        assertEquals(listOf("Clara Client"), screen.findViewById<RecyclerView>(R.id.resultsList).rows())
    }

    @Test
    fun pickStoresTheClientAndCompletesLogin() {
        // Waits for the rows first, because getChildAt gives null until they are laid out.
        clients.rows()
        clients.getChildAt(2).performClick()
        waitUntil { activity.isFinishing }
        // The third row's client, 3, is stored under trainer 1.
        assertEquals(Identifiers(1, 3), UserPreferences().identifiers)
    }

    private fun close(screen: View, activity: FragmentActivity) {
        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        waitUntil { !activity.supportFragmentManager.fragments.any { it is ClientSelectFragment } }
    }

    @Test
    fun closingWithoutPickStoresTheFirstClient() {
        clients.rows()
        close(screen, activity)
        assertEquals(Identifiers(1, 1), UserPreferences().identifiers)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun closingWithNoClientsStoresNone() {
        val trainer = logIn("nina", "nina123")
        val form = trainer.shown<ClientSelectFragment>()
        // Waits for the loaded empty list rather than null, so the close comes after the answer.
        waitUntil { form.viewModel.listItems.value == emptyList<Any>() }
        close(form.requireView(), trainer)
        assertEquals(Identifiers(3, null), UserPreferences().identifiers)
    }
}
