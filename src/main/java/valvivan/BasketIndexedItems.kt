package valvivan

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.cyneza.ValviVanBasketUiModel

class BasketIndexedItems(
    private val items: List<Any>,
    private val basket: ValviVanBasketUiModel,
    private val onSelectParticipant: (String, String) -> Unit,
) {

    /**
     * Renders item content inside a [LazyItemScope].
     *
     * @param scope the [LazyItemScope] that owns the lazy list.
     * @param index the index of the item.
     */
    @Composable
    fun renderContent(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The cast assumes every rendered index holds a ParticipantUiModel. Any other type throws
        // ClassCastException, and an out-of-range index throws IndexOutOfBoundsException.
        val basketIndexedItemsParticipant = items[index] as ValviVanBasketUiModel.BasketParticipantUiModel.ParticipantUiModel
        val basketIndexedItemsIndex = index
        val basketIndexedItemsBasket = basket
        val basketIndexedItemsOnSelectParticipant = onSelectParticipant

        // The index passed is the position in items.
        groupParticipantRow(
            participant = basketIndexedItemsParticipant,
            index = basketIndexedItemsIndex,
            basket = basketIndexedItemsBasket,
            onSelectParticipant = basketIndexedItemsOnSelectParticipant,
        )
    }
}
