/*
 * Builds a BasketSummary by running both the available and the unavailable item lists through the
 * same BasketSummaryItemMapper, so nested items in either list are converted alike.
 */
package app.order.mapper

import app.order2.BasketSummary
import com.renvalio.ordersapi.data.remote.model.BasketSummaryResponse

class BasketSummaryMapper(private val basketSummaryItemMapper: BasketSummaryItemMapper) {
    fun toBasketSummary(input: BasketSummaryResponse) = with(input) {
        BasketSummary(
            items = items.map(basketSummaryItemMapper::toBasketSummaryItem),
            unavailableItems = unavailableItems.map(basketSummaryItemMapper::toBasketSummaryItem)
        )
    }
}
