package app.events3

import app.basket4.Basket

/**
 * Event to tell group order screens that they need to update state
 */
data class UpdateGroupOrderBasketEvent(val basket: Basket?) : AppEvent()
