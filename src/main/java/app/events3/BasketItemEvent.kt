package app.events3

/**
 * Basket item events
 */
sealed class BasketItemEvent : AppEvent()
