package app.events3

/**
 * The menu screen has seen the basket's items load.
 */
object BasketLoaded : AppEvent()
