/*
 * Hands the dialog fragment to FeedbackButtonBinder's bindButtons extension, so all the button
 * wiring lives in that binder.
 */
package feedback

import android.view.View
import androidx.fragment.app.DialogFragment
import app.orderrating.FeedbackButtonBinder
import app.orderrating.viewmodel.RecentOrderFeedbackViewModel

/** Binds the prompt's answer, close and OK buttons. */
object FeedbackBinder {
    fun bind(fragment: DialogFragment, view: View, viewModel: RecentOrderFeedbackViewModel) {
        with(FeedbackButtonBinder) { fragment.bindButtons(view, viewModel) }
    }
}
