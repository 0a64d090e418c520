/*
 * Turns basket products and deals into flat lists of display detail lines, each with a label, a
 * quantity and a MANDATORY or OPTIONAL style. For a deal, mapDealDetails puts the deal's variation
 * line first, then walks every product of every deal group in order through toDisplayItems. For a
 * plain product, mapProductDetails emits its variation line followed by one line per modifier. In
 * both paths a modifier's style depends only on its group's minimumChoices. The class keeps no
 * state, so calls are independent.
 */
package menu.display2

import app.basket4.Deal
import app.basket4.DealProduct
import app.basket4.Product
import menu.display.DisplayBasketItemDetail
import menu.display.DisplayBasketItemDetail.DetailStyle

class DetailsMapper {

    /**
     * Gives at most one name line for the deal product plus one line per modifier; e.g. name
     * "Cola" with variation "Large" becomes "Cola Large" at the product's own quantity.
     */
    private fun toDisplayItems(item: DealProduct): List<DisplayBasketItemDetail> =
        buildList {
            // An empty name drops only the name line; the product's modifiers are still listed
            // below.
            if (item.name.isNotEmpty()) {
                val description = if (item.variation.isNullOrEmpty()) item.name
                else "${item.name} ${item.variation}"
                add(
                    DisplayBasketItemDetail(
                        label = description,
                        quantity = item.quantity,
                        style = DetailStyle.MANDATORY
                    )
                )
            }

            // A null modifierGroups adds nothing, and groups are read in list order.
            item.modifierGroups?.forEach { modifierGroup ->
                modifierGroup.modifiers.forEach { modifier ->
                    add(
                        DisplayBasketItemDetail(
                            label = modifier.name,
                            quantity = modifier.quantity,
                            style = when (modifierGroup.minimumChoices == 0) {
                                // Only minimumChoices exactly 0 gives OPTIONAL; 1, 2 or any other
                                // value gives MANDATORY.
                                true -> DetailStyle.OPTIONAL
                                false -> DetailStyle.MANDATORY
                            }
                        )
                    )
                }
            }
        }

    /**
     * Null or "" yields no line; otherwise a single MANDATORY line whose quantity is fixed at 1,
     * whatever the deal's own quantity.
     */
    private fun variationItems(variation: String?) = when {
        variation.isNullOrEmpty() -> emptyList()
        else -> listOf(
            DisplayBasketItemDetail(
                label = variation,
                quantity = 1,
                style = DetailStyle.MANDATORY
            )
        )
    }

    /**
     * Order is variation first, then groups in list order, then products within each group; e.g.
     * variation "Family", group A [Pizza with modifier Extra cheese], group B [Cola] gives Family,
     * Pizza, Extra cheese, Cola.
     */
    fun mapDealDetails(deal: Deal): List<DisplayBasketItemDetail> =
        variationItems(deal.variation) +
            deal.dealGroups
                .flatMap { dealGroup -> dealGroup.productList }
                .map(::toDisplayItems)
                .flatten()

    /**
     * Short-circuits to an empty list when there is neither variation nor modifier groups;
     * non-empty groups that hold no modifiers still reach buildList and also end up empty.
     */
    fun mapProductDetails(item: Product): List<DisplayBasketItemDetail> = when {
        item.variation.isNullOrEmpty() && item.modifierGroups.isNullOrEmpty() -> emptyList()
        else -> buildList {
            // The non-empty check is still needed here because the guard above only skips when
            // both variation and modifiers are missing.
            item.variation?.let { variation ->
                if (variation.isNotEmpty()) {
                    add(
                        DisplayBasketItemDetail(
                            label = variation,
                            quantity = 1,
                            style = DetailStyle.MANDATORY
                        )
                    )
                }
            }
            // Same style rule as toDisplayItems: a group with minimumChoices 0 is OPTIONAL,
            // anything else MANDATORY.
            item.modifierGroups?.forEach { modifierGroup ->
                modifierGroup.modifiers.forEach { modifier ->
                    add(
                        DisplayBasketItemDetail(
                            label = modifier.name,
                            quantity = modifier.quantity,
                            style = when (modifierGroup.minimumChoices == 0) {
                                true -> DetailStyle.OPTIONAL
                                false -> DetailStyle.MANDATORY
                            }
                        )
                    )
                }
            }
        }
    }
}
