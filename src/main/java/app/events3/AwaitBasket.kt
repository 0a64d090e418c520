package app.events3

/**
 * Opens the basket once its items have loaded.
 */
object AwaitBasket : ScreenEvent()
