/*
 * Turns an edited basket deal into an update request that carries a timestamp, the quantity change
 * and the new total. Each nested product goes through ProductMapper, so it becomes an add-product
 * model.
 */
package app.mapping

import app.basket.model.DealGroup
import app.basket.model.DealQuantity
import app.basket.model.UpdateDeal
import app.menu.domain.BasketDeal
import app.menu.domain.BasketDealGroup
import app.menu.domain.BasketProduct
import java.time.Clock

class BasketDealMapper(
    private val clock: Clock,
    private val addProductMapper: ProductMapper,
) {
    /**
     * The date is the clock's current instant as an ISO-8601 string. Nested products read the
     * clock again, so their times can differ slightly from the deal's.
     */
    fun map(basketDeal: BasketDeal) =
            UpdateDeal(
                    date = clock.instant().toString(),
                    basketProductId = basketDeal.id,
                    quantity = DealQuantity(basketDeal.quantityChange, basketDeal.quantity),
                    dealGroups = mapDealGroups(basketDeal.dealGroups)
            )

    /**
     * An empty list of groups maps to an empty list.
     */
    private fun mapDealGroups(dealGroups: List<BasketDealGroup>) =
            dealGroups.map { DealGroup(it.id, mapProducts(it.products)) }

    private fun mapProducts(products: List<BasketProduct>) = products.map { addProductMapper.map(it) }
}
