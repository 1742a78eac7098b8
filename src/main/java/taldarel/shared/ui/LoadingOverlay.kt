package taldarel.shared.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.taldarel.ptd.R

/** Covers the screen with a progress indicator and takes the taps meant for the views below. */
class LoadingOverlay(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        setBackgroundColor(context.getColor(R.color.overlay))
        // Clickable, so taps stop here instead of reaching the views underneath.
        isClickable = true
        // The spinner is centred at its own size.
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
