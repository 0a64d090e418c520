/*
 * Maps item ids to offer markers and to discounted line values.
 */
package app.menu.domain

import menu.display.BasketMarker

data class ItemAndCategoryOfferMessages(
    val itemIdToOfferMessages: Map<String, List<BasketMarker>>,
    val itemIdsToDiscountedPrices: Map<String, List<LineValue>>,
)
