package viewutils

import android.view.View

/** Visibility changes that animate. */
object ViewAnimations {
    private const val FADE_DURATION = 220L

    /**
     * Hides a shown [view] and shows a hidden one, fading it in. The visibility changes at once, so
     * callers can read the new state straight after.
     */
    fun toggleVisibility(view: View) {
        if (view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
        } else {
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(FADE_DURATION)
        }
    }
}
