package app.events3

import menu.display.DisplayBasketItem2

/**
 * The basket row as edited in place (e.g. its quantity stepper); the request for it is sent after
 * a short pause.
 */
data class BasketItemUpdateEvent(
    val item: DisplayBasketItem2
) : BasketItemEvent()
