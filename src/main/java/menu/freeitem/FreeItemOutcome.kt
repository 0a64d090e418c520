/*
 * Models the result of a free-item offer as a sealed hierarchy. Each subclass carries the chosen
 * free items and the offer id, and passes a fixed OutcomeType to the superclass constructor, so
 * callers can branch on state without a type check.
 */
package menu.freeitem

sealed class FreeItemOutcome(val state: OutcomeType) {

    abstract val selectedFreeItems: List<DomainFreeItem.FreeItem>

    abstract val offerId: String

    enum class OutcomeType {
        ADD_FREE_ITEM_TO_BASKET,
        DECLINED,
        ADD_FREE_ITEM_WITH_ITEM_SELECTOR_TO_BASKET,
    }

    data class ItemSelectorHasAddedFreeItemToBasket(
        override val selectedFreeItems: List<DomainFreeItem.FreeItem>,
        override val offerId: String,
    ) : FreeItemOutcome(OutcomeType.ADD_FREE_ITEM_WITH_ITEM_SELECTOR_TO_BASKET)

    data class Declined(
        override val selectedFreeItems: List<DomainFreeItem.FreeItem>,
        override val offerId: String,
        val source: String,
    ) : FreeItemOutcome(OutcomeType.DECLINED)

}
