package app.events3

/**
 * The basket was shown; the menu logs the view.
 */
object BasketViewedEvent : AppEvent()
