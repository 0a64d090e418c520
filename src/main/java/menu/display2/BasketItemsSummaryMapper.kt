/*
 * Flattens a nullable basket's summary into one map keyed by each line's first basket product id,
 * turning products and deals into the same summary record. Products carry their modifier groups
 * and an empty deal list, deals carry their deal groups and no modifiers, and a missing variation
 * becomes an empty string.
 */
package menu.display2

import app.basket4.Basket
import app.basket4.DealGroup
import app.basket4.ModifierGroup

class BasketItemsSummaryMapper {

    fun mapBasketItems(
        basket: Basket?
    ): Map<String, BasketItemsSummaryData> {
        if (basket == null) return emptyMap()
        // Every product and deal needs a non-empty basketProductIds list, because index 0 is read
        // as the key; associate keeps the later entry when two lines share a key.
        val productMap = basket.basketSummary.products.associate { product ->
            product.basketProductIds[0] to BasketItemsSummaryData(
                id = product.productId,
                quantity = product.quantity,
                variation = product.variation.orEmpty(),
                basketProductIds = product.basketProductIds,
                modifiersGroups = product.modifierGroups.orEmpty(),
                dealGroups = emptyList()
            )
        }

        val dealMap = basket.basketSummary.deals.associate { deal ->
            deal.basketProductIds[0] to BasketItemsSummaryData(
                id = deal.productId,
                quantity = deal.quantity,
                variation = deal.variation.orEmpty(),
                basketProductIds = deal.basketProductIds,
                modifiersGroups = emptyList(),
                dealGroups = deal.dealGroups
            )
        }

        // When a product and a deal share a key, the deal entry is kept because the right-hand map
        // overrides the left.
        return productMap + dealMap
    }

    data class BasketItemsSummaryData(
        val id: String,
        val quantity: Int,
        val variation: String,
        val basketProductIds: List<String>,
        val modifiersGroups: List<ModifierGroup>,
        val dealGroups: List<DealGroup>
    )
}
