/*
 * Models one orders-list row as a sealed interface whose live and completed variants share
 * restaurant, basket, status and click data. Completed orders add a reorder callback, a
 * reorderability flag and optional review info; the nested value types hold status text and basket
 * summaries.
 */
package order.state

import android.content.Context

sealed interface OrderItem {

    val orderId: String
    val restaurantName: String
    val restaurantLogo: String?
    val foodImage: String?
    val basketInfo: BasketInfo
    val orderStatus: DisplayStatus
    val onOrderClickAction: (Context) -> Unit
    val orderType: OrderType

    /**
     * Defaults the key to orderId, so two items with the same order id share one key.
     */
    val id: String get() = orderId

    /** Live and completed orders are laid out differently, so each kind is its own content type. */
    val contentType: String get() = javaClass.simpleName

    data class LiveOrder(
        override val orderId: String,
        override val orderType: OrderType,
        override val restaurantName: String,
        override val restaurantLogo: String?,
        override val foodImage: String?,
        override val basketInfo: BasketInfo,
        override val orderStatus: DisplayStatus,
        override val onOrderClickAction: (Context) -> Unit,
        val orderTimestamp: String
    ) : OrderItem

    data class CompletedOrder(
        override val orderId: String,
        override val orderType: OrderType,
        override val restaurantName: String,
        override val restaurantLogo: String?,
        override val foodImage: String?,
        override val basketInfo: BasketInfo,
        override val orderStatus: DisplayStatus,
        override val onOrderClickAction: (Context) -> Unit,
        val reorderAction: (Context, Int) -> Unit,
        val canReorder: Boolean,
        val orderTimestamp: String,
        val reviewInfo: ReviewInfo?
    ) : OrderItem {

        /**
         * Holds an average against its scale, e.g. 4.5 of 5; nothing here keeps averageScore
         * within maximumScore.
         */
        data class ReviewInfo(
            val averageScore: Float,
            val maximumScore: Int
        )
    }

    /**
     * Pairs resId with at most one string argument; stringArgs stays null when the text needs
     * none.
     */
    data class DisplayStatus(
        val resId: Int,
        val stringArgs: String? = null
    )

    data class BasketInfo(
        val itemsCount: Int,
        val orderTotal: String
    )

    enum class OrderType {
        JUST_EAT,
        TAKEAWAY
    }
}
