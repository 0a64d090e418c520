package valvivan

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.cyneza.ValviVanBasketUiModel

class BasketHeaderItem(
    private val basket: ValviVanBasketUiModel,
    private val onAction: () -> Unit,
) {

    /**
     * Renders the [BasketHeaderItem] content inside a [LazyItemScope].
     *
     * @param scope the [LazyItemScope] that owns the lazy list.
     */
    @Composable
    fun renderContent(
        scope: LazyItemScope,
    ) {
        val basketHeaderItemBasket = basket
        val basketHeaderItemOnAction = onAction

        // The scope parameter is unused. The header renders only from the basket and callback
        // captured at construction.
        header(
            modifiable = basketHeaderItemBasket,
            onAction = basketHeaderItemOnAction,
        )
    }
}
