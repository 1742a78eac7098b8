/*
 * Drives the client dashboard under Robolectric. It opens the programs screen and checks the list,
 * search, load failure and empty states. It then picks a program and follows its workout cards
 * into video playback and the exercise instructions. Every test starts with programs(), which also
 * fills the shared activity field that later steps read menus and started intents from.
 */
package taldarel

import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import taldarel.application.dashboard.DashboardActivity
import taldarel.application.programs.list.ProgramsFragment
import taldarel.application.workout.WorkoutFragment
import taldarel.application.workout.instructions.WorkoutInstructionsFragment
import taldarel.application.workout.list.WorkoutListViewHolder
import taldarel.model.Attachment
import taldarel.model.UserType
import taldarel.networking.NetworkProvider
import taldarel.shared.ui.VideoPlayerActivity
import taldarel.store.UserPreferences

/** The programs, a program's workout, and an exercise's instructions. */
class ProgramsTest : AppTest() {
    /**
     * Set only by programs(), so a test must call that before reading menus, views or started
     * activities from it.
     */
    private lateinit var activity: DashboardActivity

    /**
     * Opens the dashboard as a client with the given identifiers, taps the programs button and
     * returns the view of the ProgramsFragment that the tap shows.
     */
    private fun programs(trainer: Int = 1, client: Int = 1): View {
        activity = dashboard(UserType.client, trainer, client)
        activity.findViewById<View>(R.id.programsButton).performClick()
        return activity.shown<ProgramsFragment>().requireView()
    }

    @Test
    fun listsProgramsByGroupThenNameAndSearches() {
        // The default identifiers yield three programs in this order; index 1, Strength A, is the
        // row the workout test later taps.
        assertEquals(listOf("Cardio", "Strength A", "Open Mobility"), programs().findViewById<RecyclerView>(R.id.programList).rows())

        val item = shadowOf(activity).optionsMenu.findItem(R.id.action_search)
        item.expandActionView()
        (item.actionView as SearchView).setQuery("mob", false)
        // The query mob matches only Open Mobility, whose name spells it with a capital M, so the
        // search ignores case.
        assertEquals(listOf("Open Mobility"), activity.findViewById<RecyclerView>(R.id.resultsList).rows())

        // With no identifiers stored, typing on starts no search and leaves the results as they are.
        UserPreferences().store(UserType.client, null, null)
        (item.actionView as SearchView).setQuery("mo", false)
        assertEquals(listOf("Open Mobility"), activity.findViewById<RecyclerView>(R.id.resultsList).rows())
    }

    @Test
    fun loadFailureHidesTheSpinnerAndOffersRetry() {
        // Points every request at an address this test expects to fail, so loading the programs
        // ends in the error path.
        NetworkProvider.baseUrl = "http://localhost:1/"
        val screen = programs()
        assertEquals("Loading error", alert().second)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.loadingOverlay).visibility)
    }

    @Test
    fun noProgramsShowsNoResults() {
        val screen = programs(2, 2)
        // Loading finishes after programs() returns, so the test polls until the empty-state view
        // shows before it checks the overlay.
        waitUntil { screen.findViewById<View>(R.id.noResults).visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.loadingOverlay).visibility)
    }

    /**
     * Finds the text view with the given id inside the row-th child of the list; only rows that
     * are laid out exist as children.
     */
    private fun card(list: RecyclerView, row: Int, id: Int) = list.getChildAt(row).findViewById<TextView>(id)

    /**
     * The tall h2000dp screen leaves room for both workout cards, so getChildAt(1) finds the
     * second card.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    fun pickShowsTheWorkoutAndItsInstructions() {
        // rows() runs on the list before the second row, Strength A, is clicked, which opens its
        // WorkoutFragment.
        programs().findViewById<RecyclerView>(R.id.programList).apply { rows() }.getChildAt(1).performClick()
        val list = activity.shown<WorkoutFragment>().requireView() as RecyclerView
        waitUntil { list.childCount == 2 }
        assertEquals("Back Squat", card(list, 0, R.id.workout_exercise_name).text)
        assertEquals("3 x 10 @ 60%", card(list, 0, R.id.workout_exercise_params).text)
        assertEquals(View.GONE, card(list, 1, R.id.workout_exercise_params).visibility)
        assertEquals("Sets saved: 2", card(list, 0, R.id.workout_card_footer_sets).text)
        assertEquals("Sets saved: 0", card(list, 1, R.id.workout_card_footer_sets).text)
        val preview = list.getChildAt(0).findViewById<RecyclerView>(R.id.workout_exercise_preview_list_view)
        // The first card's preview lists its two saved sets, matching the count of 2 in its
        // footer.
        assertEquals(listOf("Reps 10, Weight 40 kg", "Reps 8, Weight 45 kg"), preview.rows())
        // A card on screen is a started owner, so the last result reaches it whenever it loads.
        assertEquals(Lifecycle.State.STARTED, (list.getChildViewHolder(list.getChildAt(0)) as WorkoutListViewHolder).lifecycle.currentState)
        // The last result loads separately, so the test waits for the footer text before reading
        // it.
        waitUntil { card(list, 0, R.id.workout_card_footer_last_result).text.isNotEmpty() }
        assertEquals("Last: 2026-11-06 - Reps 10, Weight 37.5 kg", card(list, 0, R.id.workout_card_footer_last_result).text)

        list.getChildAt(0).findViewById<View>(R.id.exercise_video_btn).performClick()
        // Robolectric records started activities instead of launching them; nextStartedActivity
        // returns the intent the video button sent.
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, player.component?.className)
        assertEquals("http://localhost:8080/videos/squat.mp4", (player.getSerializableExtra("item") as Attachment).url)

        list.getChildAt(0).findViewById<View>(R.id.exercise_info_btn).performClick()
        val instructions = activity.shown<WorkoutInstructionsFragment>().requireView()
        assertEquals("Back Squat", instructions.findViewById<TextView>(R.id.workout_instructions_name).text)
        assertEquals("Bar on the upper back, sit down between the heels, drive up.",
            instructions.findViewById<TextView>(R.id.workout_instructions_body).text)
        // The shadow exposes the path given to the VideoView, which must be the same squat video
        // the card's button opened.
        val video = shadowOf(instructions.findViewById<VideoView>(R.id.workout_instructions_video))
        assertEquals("http://localhost:8080/videos/squat.mp4", video.videoPath)

        instructions.findViewById<View>(R.id.workout_fullscreen_video).performClick()
        val fullScreen = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, fullScreen.component?.className)
        assertEquals(video.videoPath, (fullScreen.getSerializableExtra("item") as Attachment).url)

        // Calls the video view's error listener directly to simulate a playback failure, which
        // must raise the no-video alert.
        video.onErrorListener.onError(null, 1, 0)
        assertEquals("No video available for this exercise", alert().second)
    }
}
