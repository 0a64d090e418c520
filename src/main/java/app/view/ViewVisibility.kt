package app.view

import android.view.View

/**
 * Shows or hides a view (GONE), for callers that pass the view rather than call on it.
 */
object ViewVisibility {

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
