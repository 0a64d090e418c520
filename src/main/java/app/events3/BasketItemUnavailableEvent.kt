package app.events3

/**
 * A basket item is no longer available; its rows leave the displayed basket.
 */
data class BasketItemUnavailableEvent(
    val productId: String
) : AppEvent()
