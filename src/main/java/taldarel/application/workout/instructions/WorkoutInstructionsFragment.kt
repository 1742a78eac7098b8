/*
 * Shows one exercise's name, description and looping video in a full-screen dialog, taking the
 * exercise from a view model that WorkoutCoordinator supplies in onCreate. The views are wired in
 * onActivityCreated, which must run before onResume because onResume uses the video field it
 * assigns to set the path and start playback. On releases below API 26, audio focus requested by
 * hand in onActivityCreated is given back in onDestroyView. A toolbar button opens
 * VideoPlayerActivity with the same video URL.
 */
package taldarel.application.workout.instructions

import android.app.AlertDialog
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment

import com.taldarel.ptd.R

import taldarel.coordinators.WorkoutCoordinator
import taldarel.model.Attachment
import taldarel.model.AttachmentType
import taldarel.shared.ui.VideoPlayerActivity

class WorkoutInstructionsFragment : DialogFragment() {
    private lateinit var viewModel: WorkoutInstructionsViewModel
    private lateinit var video: VideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, which is why it is set here and
        // not in onStart.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
        viewModel = WorkoutCoordinator.getWorkoutInstructionsViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_workout_instructions, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val name = requireView().findViewById<TextView>(R.id.workout_instructions_name)
        name.text = viewModel.exercise.name

        val body = requireView().findViewById<TextView>(R.id.workout_instructions_body)
        body.text = viewModel.exercise.exDescription

        this.video = requireView().findViewById<VideoView>(R.id.workout_instructions_video)
        // Scale the view so the video keeps its own aspect ratio
        this.video.setOnPreparedListener {
            p -> p.isLooping = true
            // Example: a 1920x1080 video in a 1080x1080 view gives 1.778 / 1.0 = 1.778, so scaleY
            // becomes 0.5625 and the frame is letterboxed; a 1080x1920 video there gives 0.5625,
            // so scaleX becomes 0.5625.
            val ratioPlayer = p.videoWidth.toFloat() / p.videoHeight
            val ratioScreen = this.video.width.toFloat() / this.video.height
            val ratio = ratioPlayer / ratioScreen
            if (ratio >= 1f) {
                this.video.scaleY = 1f / ratio
            } else {
                this.video.scaleX = ratio
            }
        }
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and does not call a completion listener.
        this.video.setOnErrorListener { _, _, _ ->
            val alertBuilder = AlertDialog.Builder(context)
            alertBuilder.setTitle("No video available for this exercise")
            alertBuilder.setNeutralButton("OK") { _, _ -> }
            val dialog = alertBuilder.create()
            dialog.show()
            true
        }
        // On API 26 and later, AUDIOFOCUS_NONE stops VideoView from taking audio focus itself;
        // older releases request transient, duckable focus by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.video.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
        } else {
            @Suppress("DEPRECATION")
            (this.context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                .requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
        }

        val fullscreenBtn = requireView().findViewById<ImageButton>(R.id.workout_fullscreen_video)
        fullscreenBtn.setOnClickListener {
            val activity = this.activity
            if (activity != null) {
                val intent = VideoPlayerActivity.newIntent(activity)
                // Only the type and video URL are filled in; the other Attachment fields are empty
                // strings. The attachment is sent under the "item" extra.
                intent.putExtra("item", Attachment("", AttachmentType.Video.type, this.viewModel.exercise.video_url, ""))
                activity.startActivity(intent)
            }
        }

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { dismiss() }
    }

    override fun onResume() {
        super.onResume()
        // The path is set on every resume, so playback starts from the beginning whenever the
        // dialog comes back to the foreground.
        this.video.setVideoPath(this.viewModel.exercise.video_url)
        this.video.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Gives back the focus requested by hand below API 26, so other apps are no longer ducked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            @Suppress("DEPRECATION")
            (requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(null)
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // This runs in onStart, once the dialog's window exists, and stretches it to fill the
            // screen in both directions.
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            WorkoutInstructionsFragment().apply {
                // The arguments stay empty because the exercise comes from WorkoutCoordinator, not
                // from the bundle.
                arguments = Bundle()
            }
    }
}
