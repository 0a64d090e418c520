package valvivan

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class BasketIndexedItem(
    private val index: Int,
) {

    /**
     * Renders the [BasketIndexedItem] content inside a [LazyItemScope].
     *
     * @param scope the [LazyItemScope] that owns the lazy list.
     */
    @Composable
    fun renderContent(
        scope: LazyItemScope,
    ) {
        val basketIndexedItemIndex = index

        // The stored index is passed as given, with no range check here.
        participantCompleteHint(
            index = basketIndexedItemIndex,
        )
    }
}
