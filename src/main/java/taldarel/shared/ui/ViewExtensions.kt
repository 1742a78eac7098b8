package taldarel.shared.ui

import android.os.SystemClock
import android.view.View

private const val TAP_INTERVAL = 1000L

/** A click listener that ignores taps coming within a second of the one it handled. */
fun View.setSingleTapOnClickListener(action: (View) -> Unit) {
    // Starting one interval back lets the first tap through, even right after boot.
    var last = -TAP_INTERVAL
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= TAP_INTERVAL) {
            last = now
            action(it)
        }
    }
}
