/*
 * Wires the feedback dialog's controls to their actions. Answer buttons post a FlipContent,
 * holding the next screen and a tracking event, to the view model through submitContent. The
 * "can't remember", OK and cross controls close the dialog through DialogDismissListener instead.
 * Early and late answers to the first question lead to a follow-up question, and on-time goes
 * straight to the thank-you screen. Every follow-up answer also leads to thank-you. bindButtons
 * expects a view that contains every id it looks up, because the lookup results are used without a
 * null check.
 */
package app.orderrating

import android.view.View
import androidx.fragment.app.DialogFragment
import app.orderrating.FeedbackScreen.QUESTION_TWO_EARLY
import app.orderrating.FeedbackScreen.QUESTION_TWO_LATE
import app.orderrating.FeedbackScreen.THANK_YOU
import app.orderrating.TrackingEvent.CLICK_10_TO_20
import app.orderrating.TrackingEvent.CLICK_EARLY
import app.orderrating.TrackingEvent.CLICK_LATE
import app.orderrating.TrackingEvent.CLICK_ON_TIME
import app.orderrating.TrackingEvent.CLICK_OVER_20
import app.orderrating.TrackingEvent.CLICK_UNDER_10
import app.orderrating.viewmodel.RecentOrderFeedbackViewModel

internal object FeedbackButtonBinder {

    /**
     * Finds the view by id and gives it its own listener, which fixes the screen and tracking
     * event that a click will submit.
     */
    private fun bindClick(
        view: View,
        id: Int,
        viewModel: RecentOrderFeedbackViewModel,
        screen: FeedbackScreen,
        trackingEvent: TrackingEvent
    ) {
        view.findViewById<View>(id).setOnClickListener(
            ContentClickListener(viewModel, screen, trackingEvent)
        )
    }

    /**
     * Declared as a DialogFragment extension so that `this` is the fragment each
     * DialogDismissListener closes.
     */
    fun DialogFragment.bindButtons(
        view: View,
        viewModel: RecentOrderFeedbackViewModel
    ) {
        // First Question
        bindClick(view, R.id.earlyButton, viewModel, QUESTION_TWO_EARLY, CLICK_EARLY)
        // On time needs no follow-up question, so this answer jumps directly to THANK_YOU.
        bindClick(view, R.id.onTimeButton, viewModel, THANK_YOU, CLICK_ON_TIME)
        bindClick(view, R.id.lateButton, viewModel, QUESTION_TWO_LATE, CLICK_LATE)
        // Second Question
        bindClick(view, R.id.smallDeliveryTimeDifferenceButton, viewModel, THANK_YOU, CLICK_UNDER_10)
        // Each follow-up answer differs only in its tracking event; all three go to the same final
        // screen.
        bindClick(view, R.id.mediumDeliveryTimeDifferenceButton, viewModel, THANK_YOU, CLICK_10_TO_20)
        bindClick(view, R.id.bigDeliveryTimeDifferenceButton, viewModel, THANK_YOU, CLICK_OVER_20)
        // cantRemember
        view.findViewById<View>(R.id.cantRememberLabelFirstQuestion).setOnClickListener(
            DialogDismissListener(this)
        )
        // The "can't remember" labels on both question screens close the dialog without submitting
        // any FlipContent.
        view.findViewById<View>(R.id.cantRememberLabelSecondQuestion).setOnClickListener(
            DialogDismissListener(this)
        )
        // Final screen
        view.findViewById<View>(R.id.okButton).setOnClickListener(DialogDismissListener(this))
        // Cross
        view.findViewById<View>(R.id.crossButton).setOnClickListener(
            DialogDismissListener(this)
        )
    }

    /**
     * Holds the screen and event captured at bind time; every click submits a new FlipContent
     * built from that same pair.
     */
    private class ContentClickListener(
        private val viewModel: RecentOrderFeedbackViewModel,
        private val screen: FeedbackScreen,
        private val trackingEvent: TrackingEvent
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            viewModel.submitContent(FlipContent(screen, trackingEvent))
        }
    }
}
