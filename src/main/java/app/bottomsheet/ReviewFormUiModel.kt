/*
 * Holds a review form's state (ratings, comment, delivery choices, enabled fields) with callbacks
 * for edits and submit; every enum field defaults to NO_OP.
 */
package app.bottomsheet

import androidx.annotation.StringRes
import app.orders.OrderReviewStrings

data class ReviewFormUiModel(
    val foodQualityRating: Float = 0F,
    val deliveryTimeRating: Float = 0F,
    val comments: String = "",
    val orderDeliveryTiming: OrderDeliveryTiming = OrderDeliveryTiming.NO_OP,
    val defaultDeliveryTime: DefaultDeliveryTime = DefaultDeliveryTime.NO_OP,
    val marketplaceDeliveryTime: MarketplaceDeliveryTime = MarketplaceDeliveryTime.NO_OP,

    val enabledFields: Map<String, Boolean> = emptyMap(),
    val isInProgress: Boolean = false,

    val onFormValueChanged: (ReviewFormUiModel) -> Unit = {},
    val onSubmitAction: () -> Unit = {},
    // What the app does for the user once the review is sent; followUpData is that action's value.
    val followUpAction: FollowUpAction = FollowUpAction.NO_OP,
    val followUpData: String? = null,
) {
    enum class FollowUpAction {
        NO_OP,
    }

    // NO_OP holds -1, not a string resource, so check for it before resolving res.
    enum class OrderDeliveryTiming(@StringRes val res: Int) {
        NO_OP(-1),
        EARLY(OrderReviewStrings.orders_review_order_delivery_time_early),
        ON_TIME(OrderReviewStrings.orders_review_order_delivery_time_on_time),
        LATE(OrderReviewStrings.orders_review_order_delivery_time_late),
    }

    // NO_OP's value is the text "null" and "60+" isn't numeric; positions 5, 7, 9 and 10 appear
    // only in MarketplaceDeliveryTime.
    enum class DefaultDeliveryTime(val value: String, val posOnArrayRes: Int) {
        NO_OP("null", 0),
        FIVE_MIN("5", 1),
        TEN_MIN("10", 2),
        FIFTEEN_MIN("15", 3),
        TWENTY_MIN("20", 4),
        THIRTY_MIN("30", 6),
        FORTY_FIVE_MIN("45", 8),
        SIXTY_MIN("60", 11),
        OVER_SIXTY_MIN("60+", 12);
    }

    // value is null only for NO_OP; SIXTY_MIN sits at position 10 here but at 11 in
    // DefaultDeliveryTime.
    enum class MarketplaceDeliveryTime(val value: Int?, val posOnArrayRes: Int) {
        NO_OP(null, 0),
        TEN_MIN(10, 2),
        FIFTEEN_MIN(15, 3),
        TWENTY_MIN(20, 4),
        TWENTY_FIVE_MIN(25, 5),
        THIRTY_MIN(30, 6),
        FORTY_MIN(40, 7),
        FIFTY_MIN(50, 9),
        SIXTY_MIN(60, 10),
        SEVENTY_FIVE_MIN(75, 13),
        NINETY_MIN(90, 14);

        companion object
    }
}
