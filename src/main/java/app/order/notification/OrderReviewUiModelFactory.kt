/*
 * Turns an order's review info into a display model, or null when the order has not been reviewed,
 * formatting the review date in the consumer's time zone and building exactly two score rows.
 */
package app.order.notification

import app.bottomsheet.OrderReviewUiModel
import app.bottomsheet.OrderReviewUiModel.ReviewScoreUiModel
import app.format.DateTimeFormatHelper
import app.order2.Order
import app.order2.Scores
import app.orders.OrderReviewStrings
import time.formatting.DayOfWeekUtils
import utilities.compose.ImmutableList
import utilities.compose.wrapList

class OrderReviewUiModelFactory(
    private val dateResolver: DateTimeFormatHelper,
) {
    /**
     * The stored date string is converted to epoch millis first, then formatted for the given time
     * zone.
     */
    private fun formatReviewDate(reviewDate: String, timeZone: String): String =
        dateResolver.formatDate(
            DayOfWeekUtils.toMillis(reviewDate),
            timeZone
        )

    /**
     * Always yields two rows, with a missing Scores object giving 0f for both. The second row's
     * label is delivery time for delivery orders and service otherwise, but its value is always
     * scores.delivery.
     */
    private fun buildScores(
        isForDelivery: Boolean,
        scores: Scores?
    ): ImmutableList<ReviewScoreUiModel> =
        listOf(
            ReviewScoreUiModel(
                category = OrderReviewStrings.orders_review_order_quality,
                score = scores?.quality ?: 0f
            ),
            ReviewScoreUiModel(
                category = if (isForDelivery) OrderReviewStrings.orders_review_order_delivery_time
                else OrderReviewStrings.orders_review_order_service_title,
                score = scores?.delivery ?: 0f
            )
        ).wrapList()

    /**
     * Unreviewed orders produce null, so no review section is built.
     */
    fun toReviewUiModel(
        order: Order
    ): OrderReviewUiModel? =
        if (!order.reviewInfo.isReviewed) null
        else OrderReviewUiModel(
            reviewerName = order.reviewInfo.reviewerGivenName,
            reviewDate = formatReviewDate(
                order.reviewInfo.reviewDate,
                order.consumerInfo.timeZone
            ),
            scores = buildScores(order.information.isForDelivery, order.reviewInfo.scores),
            comments = order.reviewInfo.comments
        )
}
