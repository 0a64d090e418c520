/*
 * Turns a basket summary item into its menu row model, with formatted prices for the item, its
 * sub-items and the accessories of both. The price sums come from itemTotal and lineTotal, and
 * formatMoney turns each into text.
 */
package app.order.notification

import app.bottomsheet.MenuItemUiModel
import app.format.PriceFormatter
import app.bottomsheet.MenuSubItemUiModel
import app.order2.BasketSummaryItem
import app.order2.MealAccessory
import kotlinx.collections.immutable.toImmutableList

class OrderItemsUiFactory(
    private val moneyFormatter: PriceFormatter,
) {

    /**
     * Zero becomes an empty string, so a free item or accessory shows no price instead of a
     * formatted zero.
     */
    private fun formatMoney(value: Double): String {
        return if (value != 0.0) {
            moneyFormatter.formatPriceTruncated(value, withSymbol = true, withTruncation = true)
        } else {
            ""
        }
    }

    private fun lineTotal(item: MealAccessory): Double =
        item.quantity * item.unitPrice

    /**
     * Sums the item's own price, each sub-item's price, and quantity times unit price for every
     * accessory at both levels. For example, price 10, one sub-item at 2 with an accessory 2 ×
     * 0.5, and an item accessory 1 × 1.5 give 14.5.
     */
    private fun itemTotal(item: BasketSummaryItem): Double {
        var total = item.price
        item.items.forEach { subItem ->
            total += subItem.price
            subItem.accessories.forEach { accessory ->
                total += lineTotal(accessory)
            }
        }
        item.accessories.forEach { accessory ->
            total += lineTotal(accessory)
        }
        return total
    }

    /**
     * Empty sub-item or accessory lists become null rather than empty lists. A sub-item's total
     * shows only its own price, while its accessories are counted in totalWithSubItems.
     */
    fun createItem(item: BasketSummaryItem) = MenuItemUiModel(
        quantity = item.quantity,
        name = item.displayName,
        unitPrice = formatMoney(item.unitPrice),
        total = formatMoney(item.price),
        totalWithSubItems = formatMoney(itemTotal(item)),
        subItems = item.items.map { subItem ->
            MenuSubItemUiModel(
                quantity = subItem.quantity,
                name = subItem.displayName,
                unitPrice = formatMoney(subItem.unitPrice),
                total = formatMoney(subItem.price),
                accessories = subItem.accessories
                    .takeIf { it.isNotEmpty() }
                    ?.map { accessory ->
                        MenuSubItemUiModel(
                            quantity = accessory.quantity,
                            name = accessory.name,
                            unitPrice = formatMoney(accessory.unitPrice),
                            total = formatMoney(lineTotal(accessory))
                        )
                    }?.toImmutableList()
            )
        }.takeIf { it.isNotEmpty() }?.toImmutableList(),
        accessories = item.accessories
            .takeIf { it.isNotEmpty() }
            ?.map { accessory ->
                MenuSubItemUiModel(
                    quantity = accessory.quantity,
                    name = accessory.name,
                    unitPrice = formatMoney(accessory.unitPrice),
                    total = formatMoney(lineTotal(accessory))
                )
            }?.toImmutableList(),
        itemNotes = null,
    )
}
