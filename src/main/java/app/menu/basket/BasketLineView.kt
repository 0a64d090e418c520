/*
 * Declares the single call through which BasketLinePresenter hands a finished line state and its
 * remove, quantity and click callbacks to the screen.
 */
package app.menu.basket

import app.basket.ui2.BasketItemWithStepperUiState

interface BasketLineView {

    fun showBasketLine(
        state: BasketItemWithStepperUiState,
        onRemove: () -> Unit,
        onQuantityChanged: (Int) -> Unit,
        onClick: () -> Unit
    )

}
