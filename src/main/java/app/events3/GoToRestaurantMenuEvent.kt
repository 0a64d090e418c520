package app.events3

/**
 * Event to navigate back to the restaurant menu.
 */
object GoToRestaurantMenuEvent : ScreenEvent()
