/*
 * Draws the recent-order feedback dialog from the view model's state. bind observes that state
 * with the fragment as lifecycle owner, and each emission redraws everything. It picks the flipper
 * children for the current screen, loads the logo with Picasso, and fills in the restaurant name,
 * the order date and the first question's text. Switching screens depends on the FeedbackScreen
 * numbers matching the child order inside the two ViewFlippers. Reaching THANK_YOU also schedules
 * the dialog to close by itself.
 */
package app.orderrating

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.orderrating.FeedbackScreen.LOADING
import app.orderrating.FeedbackScreen.QUESTION_ONE
import app.orderrating.FeedbackScreen.QUESTION_TWO_EARLY
import app.orderrating.FeedbackScreen.QUESTION_TWO_LATE
import app.orderrating.FeedbackScreen.THANK_YOU
import app.orderrating.viewmodel.FeedbackState
import app.orderrating.viewmodel.RecentOrderFeedbackViewModel
import com.squareup.picasso.Picasso
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.display.R as DisplayR

internal object RecentOrderFeedbackRenderer {

    /**
     * The DialogFragment receiver is the LifecycleOwner for the observer and also the source of
     * strings and of dismiss calls.
     */
    fun DialogFragment.bind(
        view: View,
        recentOrderFeedbackViewModel: RecentOrderFeedbackViewModel,
        picasso: Picasso
    ) {
        // Every emission runs all render steps, including those whose fields did not change, so
        // each THANK_YOU state launches its own delayed dismissal.
        recentOrderFeedbackViewModel.state.observe(
            this,
            Observer {
                renderScreen(this, it, view)
                renderLogo(it.logo, picasso, view)
                renderRestaurantName(it.restaurantName, view)
                // orderDate is converted to an Int day count before the date text is chosen.
                renderOrderDate(this, it.orderDate.toInt(), view)
                renderFirstQuestion(this, it.customerName, view)
            }
        )
    }

    /**
     * Both second-question screens map to indexes (1, 1), so only the label text set here tells
     * early and late apart.
     */
    private fun renderScreen(fragment: DialogFragment, state: FeedbackState, view: View) {
        when (state.screen) {
            LOADING -> showScreen(view, LOADING.screenNumber, LOADING.subscreenNumber)

            QUESTION_ONE -> showScreen(view, QUESTION_ONE.screenNumber, QUESTION_ONE.subscreenNumber)

            QUESTION_TWO_EARLY -> {
                showScreen(view, QUESTION_TWO_EARLY.screenNumber, QUESTION_TWO_EARLY.subscreenNumber)
                view.findViewById<TextView>(R.id.secondQuestionLabel)
                    .text = fragment.getString(R.string.second_question_early_message)
            }
            QUESTION_TWO_LATE -> {
                showScreen(view, QUESTION_TWO_LATE.screenNumber, QUESTION_TWO_LATE.subscreenNumber)
                view.findViewById<TextView>(R.id.secondQuestionLabel)
                    .text = fragment.getString(R.string.second_question_late_message)
            }
            // Shows the final screen and starts the timed auto-close; the user can still close it
            // sooner with the OK or cross buttons.
            THANK_YOU -> {
                showScreen(view, THANK_YOU.screenNumber, THANK_YOU.subscreenNumber)
                scheduleDismiss(fragment)
            }
        }
    }

    /**
     * A blank name, meaning empty or whitespace only, uses the generic wording; any other name is
     * passed as the format argument.
     */
    private fun renderFirstQuestion(fragment: Fragment, customerName: String, view: View) {
        view.findViewById<TextView>(R.id.firstQuestionLabel).text =
            if (customerName.isBlank()) {
                fragment.getString(R.string.first_question_no_customer_name_message)
            } else {
                fragment.getString(R.string.first_question_message, customerName)
            }
    }

    /**
     * Zero days uses the "today" string. Any other count picks the plural form for that number and
     * also passes it as the format argument; for example, days = 3 selects the form for 3 and
     * substitutes 3.
     */
    private fun renderOrderDate(fragment: Fragment, days: Int, view: View) {
        view.findViewById<TextView>(R.id.orderDate).text =
            if (days == 0) {
                fragment.getString(R.string.order_date_today_message)
            } else {
                fragment.resources.getQuantityString(R.plurals.order_date_message, days, days)
            }
    }

    /**
     * An empty logo string skips loading and leaves the view's current image. Otherwise Picasso
     * scales the image to the view and shows the default logo while loading and on error.
     */
    private fun renderLogo(logo: String, picasso: Picasso, view: View) {
        if (logo.isNotEmpty()) {
            picasso.load(logo)
                .fit()
                .placeholder(DisplayR.drawable.default_logo)
                .error(DisplayR.drawable.default_logo)
                .into(view.findViewById<ImageView>(R.id.restaurantLogo))
        }
    }

    private fun renderRestaurantName(name: String, view: View) {
        view.findViewById<TextView>(R.id.restaurantName).text = name
    }

    /**
     * Runs in the view lifecycle's scope, so the coroutine is cancelled if the view is destroyed
     * before the 2000 ms delay ends. After the delay it closes the dialog the same way
     * DialogDismissListener does: cancel callback first, then dismiss.
     */
    private fun scheduleDismiss(fragment: DialogFragment) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(2000)
            val dialog = fragment.dialog
            if (dialog != null) {
                fragment.onCancel(dialog)
            }
            fragment.dismiss()
        }
    }

    /**
     * The outer flipper selects the main screen and the inner one the question sub-screen; for
     * example, QUESTION_TWO_LATE (1, 1) shows child 1 of both.
     */
    private fun showScreen(
        view: View,
        screenNumber: Int,
        subscreenNumber: Int
    ) {
        val dialogAnimator = view.findViewById<ViewFlipper>(R.id.dialogViewFlipper)
        val questionAnimator = view.findViewById<ViewFlipper>(R.id.questionLayoutViewFlipper)
        // Each flipper is assigned only when its index changes, so redrawing the same screen does
        // not reset a flipper that already shows that child.
        if (dialogAnimator.displayedChild != screenNumber) dialogAnimator.displayedChild =
            screenNumber
        if (questionAnimator.displayedChild != subscreenNumber) questionAnimator.displayedChild =
            subscreenNumber
    }
}
