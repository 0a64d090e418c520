package app.events3

/**
 * The restaurant's reviews were tapped.
 */
object ReviewsClickedEvent : AppEvent()
