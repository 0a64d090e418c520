package app.basket5

import app.basket4.Basket

/**
 * Builds the group view of a group order's basket.
 */
class CyneZaMapper {

    /**
     * The group summary holds the basket's products and deals that the group's participants
     * added, matched by basket product id. A basket without a group summary is returned as it is.
     */
    fun map(basket: Basket, conversationId: String): Basket {
        val groupSummary = basket.groupSummary ?: return basket
        val participantItemIds = groupSummary.participants
            .flatMap { it.products + it.deals }
            .map { it.basketProductId }
            .toSet()
        val summary = basket.basketSummary
        val cyneZaSummary = summary.copy(
            _products = summary.products.filter { product ->
                product.basketProductIds.any { it in participantItemIds }
            },
            _deals = summary.deals.filter { deal ->
                deal.basketProductIds.any { it in participantItemIds }
            }
        )
        return basket.copy(conversationId = conversationId, cyneZaSummary = cyneZaSummary)
    }
}
