/*
 * BasketStateBase variant that carries a basket mode, which may be null.
 */
package menu.display

import app.basketmode.BasketMode

internal data class EditBasketMaxSizeReached(
    val basketMode: BasketMode?
) : BasketStateBase()
