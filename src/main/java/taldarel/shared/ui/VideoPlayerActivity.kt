/*
 * Plays one attachment's video full screen with the platform's playback controls. newIntent adds
 * no extra, so the caller must put the Attachment under "item", or the cast in onCreate fails.
 */
package taldarel.shared.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.MediaController
import android.widget.VideoView
import taldarel.model.Attachment

/** Plays the video of the Attachment in the extra "item" across the whole screen. */
class VideoPlayerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val video = VideoView(this)
        setContentView(video)
        video.setMediaController(MediaController(this))
        video.setVideoPath((intent.getSerializableExtra("item") as Attachment).url)
        video.start()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context) = Intent(context, VideoPlayerActivity::class.java)
    }
}
