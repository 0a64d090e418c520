package valvivan

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.cyneza.ValviVanBasketUiModel

class BasketSectionItem(
    private val crossSell: ValviVanBasketUiModel.CrossSellUiModel,
) {

    /**
     * Renders the [BasketSectionItem] content inside a [LazyItemScope].
     *
     * @param scope the [LazyItemScope] that owns the lazy list.
     */
    @Composable
    fun renderContent(
        scope: LazyItemScope,
    ) {
        val basketSectionItemCrossSell = crossSell

        // Only the cross-sell model reaches the row, and the scope argument is never read.
        crossSellItem(
            crossSell = basketSectionItemCrossSell,
        )
    }
}
