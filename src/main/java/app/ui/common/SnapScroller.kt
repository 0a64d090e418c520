/*
 * A smooth scroller that snaps its target row to a chosen edge, at a speed scaled by screen
 * density.
 */
package app.ui.common

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapScroller(context: Context, private val snapTo: Int = SNAP_TOP) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference() = snapTo

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
        // At 480 dpi this gives 150/480, about 0.31 ms per pixel.
        return SPEED_IN_MS / displayMetrics!!.densityDpi.toFloat()
    }

    companion object {
        const val SPEED_IN_MS = 150f
        const val SNAP_TOP = -1
        const val SNAP_BOTTOM = 1
    }
}
