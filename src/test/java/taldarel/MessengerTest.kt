/*
 * Tests the messenger channel list opened from the dashboard: the list with its unread tint,
 * search, the rate limit on refetching, retry after a failed load, leaving while a load is still
 * pending, and the blocker shown to a trainer viewing as a client. Each test stores preferences
 * for trainer 1, opens the dashboard and taps the messages button. opensChat then checks the
 * chat's messages and the channel name in the action bar.
 */
package taldarel

import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import taldarel.application.authentication.trainer.TrainerIntroductionFragment
import taldarel.application.dashboard.DashboardActivity
import taldarel.application.messages.channels.MessengerChannelsFragment
import taldarel.application.messages.chat.MessengerChatFragment
import taldarel.coordinators.DashboardCoordinator
import taldarel.model.UserType
import taldarel.networking.NetworkProvider
import java.net.ServerSocket

/** The messenger channels, and opening a channel. */
class MessengerTest : AppTest() {
    private lateinit var activity: DashboardActivity

    private fun messenger(type: UserType = UserType.client, client: Int = 1): View {
        activity = dashboard(type, 1, client)
        activity.findViewById<View>(R.id.messagesButton).performClick()
        return activity.shown<MessengerChannelsFragment>().requireView()
    }

    private fun search(query: String): RecyclerView {
        // The search item sits in the activity's options menu, so the results list is also found
        // through the activity.
        val item = shadowOf(activity).optionsMenu.findItem(R.id.action_search)
        item.expandActionView()
        (item.actionView as SearchView).setQuery(query, false)
        return activity.findViewById(R.id.resultsList)
    }

    private fun opensChat(row: View) {
        row.performClick()
        val chat = activity.shown<MessengerChatFragment>().requireView() as RecyclerView
        assertEquals(listOf("Welcome to the programme!", "Thanks, see you Monday."), chat.rows())
        assertEquals("Anna and Tom", activity.supportActionBar?.title)
    }

    @Test
    fun listsTheClientsChannelsWithUnreadOnesInAccent() {
        val channels = messenger().findViewById<RecyclerView>(R.id.channelList)
        assertEquals(listOf("Anna and Tom", "Morning group chat"), channels.rows())
        // True when the row's icon has a filter equal to one built from that color with SRC_ATOP.
        val tint = { row: Int, color: Int ->
            PorterDuffColorFilter(activity.getColor(color), PorterDuff.Mode.SRC_ATOP) ==
                channels.getChildAt(row).findViewById<ImageView>(R.id.list_menu_icon).colorFilter
        }
        // The first channel shows the unread accent, and the second shows grey.
        assertTrue(tint(0, R.color.colorAccent))
        assertTrue(tint(1, R.color.colorCoolGrey))
        opensChat(channels.getChildAt(0))
    }

    @Test
    fun searchShowsMatchingChannels() {
        messenger()
        val results = search("tom")
        assertEquals(listOf("Anna and Tom"), results.rows())
        opensChat(results.getChildAt(0))
    }

    @Test
    fun loadedChannelsAreNotFetchedAgainWithinTheRateLimit() {
        messenger().findViewById<RecyclerView>(R.id.channelList).rows()
        var completed = false
        // The check comes right after the call with no wait, so the callback must run at once
        // rather than after a network answer.
        DashboardCoordinator.messengerChannelsViewModel.fetchChannels { completed = it.isSuccess }
        assertTrue(completed)
    }

    @Test
    fun loadFailureOffersRetry() {
        NetworkProvider.baseUrl = "http://localhost:1/"
        messenger()
        val (dialog, title) = alert()
        assertEquals("Loading error", title)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The retry counts as done once a second dialog has been shown.
        waitUntil { ShadowDialog.getShownDialogs().size == 2 }
    }

    @Test
    fun leavingBeforeAFailedLoadReturnsKeepsTheAppRunning() {
        // A server that takes the request and answers nothing until it goes away.
        val stalled = ServerSocket(0)
        NetworkProvider.baseUrl = "http://localhost:${stalled.localPort}/"
        messenger()
        // Leaves the messenger while the request is still open.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.supportFragmentManager.fragments.none { it is MessengerChannelsFragment } }
        // Closing the socket makes the pending request fail after the screen is gone.
        stalled.close()
        // The view model is kept by the coordinator beyond the screen, so its loading state is
        // read from there.
        waitUntil { DashboardCoordinator.messengerChannelsViewModel.loading.value == View.GONE }
    }

    @Test
    fun trainerViewingAsClientSeesTheBlockerAndTheIntroduction() {
        val screen = messenger(UserType.trainer, 3)
        // A trainer viewing as client 3 gets the content blocker.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.contentBlocker).visibility)
        screen.findViewById<View>(R.id.disabledAlert).performClick()
        activity.shown<TrainerIntroductionFragment>()
    }
}
