package feedback

import android.view.View
import androidx.fragment.app.DialogFragment
import app.orderrating.RecentOrderFeedbackRenderer
import app.orderrating.viewmodel.RecentOrderFeedbackViewModel
import com.squareup.picasso.Picasso

/** Renders the prompt's state: its screen, the restaurant, the order date and the question. */
object FeedbackRenderer {
    fun render(fragment: DialogFragment, view: View, viewModel: RecentOrderFeedbackViewModel, picasso: Picasso) {
        with(RecentOrderFeedbackRenderer) { fragment.bind(view, viewModel, picasso) }
    }
}
