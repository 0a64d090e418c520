package navigation

/** Where a screen asks to go next. */
sealed class NavigationEvent {

    /** The feedback prompt for a recent order: the order, its restaurant and the customer's name. */
    class RecentOrderFeedbackNavigationEvent(
        private val orderId: String,
        private val restaurantId: String,
        private val restaurantName: String,
        private val restaurantLogoUrl: String,
        private val customerName: String,
        private val daysSinceOrderPlaced: Long
    ) : NavigationEvent() {
        fun orderId() = orderId
        fun restaurantId() = restaurantId
        fun restaurantName() = restaurantName
        fun restaurantLogoUrl() = restaurantLogoUrl
        fun customerName() = customerName
        fun daysSinceOrderPlaced() = daysSinceOrderPlaced
    }
}
