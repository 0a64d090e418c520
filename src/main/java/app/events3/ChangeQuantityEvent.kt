package app.events3

/** The quantity stepper of the item selector was set to quantity. */
data class ChangeQuantityEvent(val quantity: Int) : OrderEvent()
