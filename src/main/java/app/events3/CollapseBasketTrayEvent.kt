package app.events3

/**
 * Collapses the basket tray.
 */
object CollapseBasketTrayEvent : AppEvent()
