/*
 * Turns a basket deal into an add-deal request. Every product in each deal group is mapped through
 * ProductMapper.
 */
package app.mapping

import app.basket.model.AddDeal
import app.basket.model.DealGroup
import app.menu.domain.BasketDeal
import app.menu.domain.BasketDealGroup
import app.menu.domain.BasketProduct
import java.time.Clock

class DealMapper(
    private val clock: Clock,
    private val addProductMapper: ProductMapper,
) {
    /**
     * Unlike BasketDealMapper, this sends only the absolute quantity, with no change value.
     */
    fun map(deal: BasketDeal) = AddDeal(
        date = clock.instant().toString(),
        productId = deal.id,
        quantity = deal.quantity,
        dealGroups = mapDealGroups(deal.dealGroups),
    )

    private fun mapDealGroups(dealGroups: List<BasketDealGroup>) =
        dealGroups.map { DealGroup(it.id, mapProducts(it.products)) }

    /**
     * Each product stamps its own date from the clock.
     */
    private fun mapProducts(products: List<BasketProduct>) =
        products.map { addProductMapper.map(it) }
}
