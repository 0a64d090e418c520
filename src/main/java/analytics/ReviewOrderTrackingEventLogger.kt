package analytics

import app.bottomsheet.ReviewFormUiModel
import app.order2.Order
import events.AnalyticsEventBuilder

/**
 * Logs the order review on the order details screen: the form opened, a review sent with its two
 * ratings, and the follow-up the form asked for.
 */
class ReviewOrderTrackingEventLogger(private val eventLogger: EventLogger) {

    fun trackReviewFormOpened() = log("review_form_opened")

    fun trackReviewSubmitted(order: Order, foodQualityRating: Float, deliveryTimeRating: Float) =
        log("review_submitted", order.id, "food:$foodQualityRating,delivery:$deliveryTimeRating")

    fun trackFollowUpAction(
        orderId: String,
        followUpAction: ReviewFormUiModel.FollowUpAction,
        followUpData: String?
    ) = log("review_follow_up_${followUpAction.name.lowercase()}", orderId, followUpData)

    private fun log(label: String, orderId: String? = null, detail: String? = null) {
        val event = AnalyticsEventBuilder.create("SimpleV2")
            .add("screen", Routes.orderDetails)
            .add("eventCategory", "engagement")
            .add("eventAction", "order_review")
            .add("eventLabel", label)
            .add("orderId", orderId.orEmpty())
            .add("eventDetail", detail.orEmpty())
            .build()

        eventLogger.log(event)
    }
}
