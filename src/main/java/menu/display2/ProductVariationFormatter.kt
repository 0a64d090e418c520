/*
 * Builds one-line descriptions of a product variation followed by its modifiers or its deal
 * contents. Deal formatting renders each deal product with formatProductLine and, when that
 * product has modifiers, reuses the modifier formatter on the line.
 */
package menu.display2

import app.basket4.DealGroup
import app.basket4.DealProduct
import app.basket4.ModifierGroup

class ProductVariationFormatter {
    fun formatVariationWithModifiers(
        variation: String?,
        modifierGroups: List<ModifierGroup>?
    ): String {
        // A missing variation leaves no prefix, and a variation without modifiers is returned
        // unchanged; otherwise a dash follows it, so Large with 2 Cheese and 1 Ham becomes "Large
        // - 2 x Cheese, Ham".
        val base = when {
            variation.isNullOrEmpty() -> ""
            modifierGroups.isNullOrEmpty() -> return variation
            else -> "$variation - "
        }

        val mods = modifierGroups
            .orEmpty()
            .flatMap { group ->
                group.modifiers.map { modItem ->
                    modItem.quantity to modItem.name
                }
            }
            .joinToString { (quantity, name) ->
                if (quantity == 1) name else "$quantity x $name"
            }

        return base + mods
    }

    fun formatVariationWithDeals(
        variation: String?,
        dealGroups: List<DealGroup>?
    ): String {
        val base = when {
            variation.isNullOrEmpty() -> ""
            dealGroups.isNullOrEmpty() -> return variation
            else -> "$variation - "
        }

        // Products from all deal groups are joined with a bullet, and each is followed by its own
        // modifiers after a dash.
        val deals = dealGroups?.flatMap { it.productList }?.joinToString(" • ") {
            when {
                it.modifierGroups.isNullOrEmpty() -> formatProductLine(it)
                else -> formatVariationWithModifiers(formatProductLine(it), it.modifierGroups)
            }
        }

        return base + deals.orEmpty()
    }

    private fun formatProductLine(dealProduct: DealProduct): String {
        val mainDescription =
            if (dealProduct.variation.isNullOrEmpty()) {
                dealProduct.name
            } else {
                "${dealProduct.name} ${dealProduct.variation}"
            }
        return if (dealProduct.quantity != 1) {
            "${dealProduct.quantity} x $mainDescription"
        } else mainDescription
    }

}
