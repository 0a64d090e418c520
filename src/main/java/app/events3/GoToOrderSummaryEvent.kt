package app.events3

/**
 * Event to navigate to the order summary.
 */
object GoToOrderSummaryEvent : ScreenEvent()
