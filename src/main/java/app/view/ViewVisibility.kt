package app.view

import android.view.View
import views.hide as hideView
import views.show as showView

/**
 * Shows or hides a view (GONE), for callers that pass the view rather than call on it.
 */
object ViewVisibility {

    fun show(view: View) = view.showView()

    fun hide(view: View) = view.hideView()
}
