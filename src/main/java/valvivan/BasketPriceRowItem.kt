/*
 * Wraps one lazy-list row for the basket owner, passing the owner model, the whole basket and the
 * two-string participant callback to basketOwnerItem.
 */
package valvivan

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.cyneza.ValviVanBasketUiModel

class BasketPriceRowItem(
    private val owner: ValviVanBasketUiModel.BasketParticipantUiModel.BasketOwnerUiModel,
    private val basket: ValviVanBasketUiModel,
    private val onAddParticipant: (String, String) -> Unit,
) {

    /**
     * Renders the [BasketPriceRowItem] content inside a [LazyItemScope].
     *
     * @param scope the [LazyItemScope] that owns the lazy list.
     */
    @Composable
    fun renderContent(
        scope: LazyItemScope,
    ) {
        val basketPriceRowItemOwner = owner
        val basketPriceRowItemBasket = basket
        val basketPriceRowItemOnAddParticipant = onAddParticipant

        // Values are read from constructor fields on each call, so a new instance is needed to
        // show a different owner or basket.
        basketOwnerItem(
            owner = basketPriceRowItemOwner,
            basket = basketPriceRowItemBasket,
            onAddParticipant = basketPriceRowItemOnAddParticipant,
        )
    }
}
