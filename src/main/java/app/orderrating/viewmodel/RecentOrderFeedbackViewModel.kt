/*
 * Holds the feedback prompt's state in LiveData and keeps the received FeedbackDetails so that
 * every tracked event carries their order and restaurant ids. dispatch() takes the details and the
 * prompt's shown and dismissed actions; submitContent() moves to the screen an answer names.
 */
package app.orderrating.viewmodel

import analytics.EventLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.orderrating.FeedbackContent
import app.orderrating.FeedbackScreen
import app.orderrating.FlipContent
import app.orderrating.TrackingEvent
import events.AnalyticsEventBuilder
import feedback.Dismissed
import feedback.Displayed
import feedback.FeedbackAction
import feedback.FeedbackDetails

/**
 * The recent-order feedback prompt: shows the order once its details arrive, flips to the screen
 * each answer leads to, and logs the prompt being shown, each answer, the answers' completion and a
 * close before the end.
 */
class RecentOrderFeedbackViewModel(private val eventLogger: EventLogger) : ViewModel() {

    private val mutableState = MutableLiveData(FeedbackState())
    val state: LiveData<FeedbackState> = mutableState

    /**
     * Null until FeedbackDetails arrive, so events tracked before that carry null order and
     * restaurant ids.
     */
    private var details: FeedbackDetails? = null

    fun dispatch(action: FeedbackAction) {
        when (action) {
            is FeedbackDetails -> {
                details = action
                // The whole state is replaced, so details arriving again restart the prompt at
                // QUESTION_ONE.
                mutableState.value = FeedbackState(
                    screen = FeedbackScreen.QUESTION_ONE,
                    logo = action.restaurantLogoUrl,
                    restaurantName = action.restaurantName,
                    orderDate = action.daysSinceOrderPlacedSeconds,
                    customerName = action.customerName
                )
            }
            Displayed -> track(TrackingEvent.VIEW_DIALOG)
            // A close after THANK_YOU is the normal end and logs nothing.
            Dismissed -> if (currentState().screen != FeedbackScreen.THANK_YOU) track(TrackingEvent.CLICK_CLOSE)
        }
    }

    fun submitContent(content: FeedbackContent) {
        if (content !is FlipContent) return
        track(content.eventSource)
        // The answer is logged before the screen changes; reaching THANK_YOU then logs SUCCESS as
        // well, giving two events for the last answer.
        mutableState.value = currentState().copy(screen = content.recentOrderFeedbackContent)
        if (content.recentOrderFeedbackContent == FeedbackScreen.THANK_YOU) track(TrackingEvent.SUCCESS)
    }

    /**
     * Falls back to a default LOADING state if the LiveData holds null.
     */
    private fun currentState() = mutableState.value ?: FeedbackState()

    private fun track(event: TrackingEvent) {
        eventLogger.logEvent(
            AnalyticsEventBuilder.create("RecentOrderFeedback")
                .with("eventAction", event.label)
                .with("orderId", details?.orderId)
                .with("restaurantId", details?.restaurantId)
                .build()
        )
    }
}
