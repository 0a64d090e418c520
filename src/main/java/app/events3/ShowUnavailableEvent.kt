package app.events3

/** The add event was passed on to the basket; it is kept, marked handled. */
data class ShowUnavailableEvent(val addToBasketEvent: AddToBasketEvent) : OrderEvent()
