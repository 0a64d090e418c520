package app.events3

/**
 * The delivery fees were tapped; the menu opens their bands.
 */
object DeliveryFeesClickedEvent : AppEvent()
