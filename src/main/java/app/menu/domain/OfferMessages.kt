/*
 * Looks up line values by item id and turns them into CategoryItemPrices, keeping the old price
 * when no matching entry exists.
 */
package app.menu.domain

import menu.display2.CategoryItemPriceCalculator.CategoryItemPrices

/**
 * A discount moves the old price into priceBeforeDiscount; for example, (8.0, 10.0) gives price
 * 8.0 and priceBeforeDiscount 10.0.
 */
fun createPricePair(
    priceAfterDiscount: Double?,
    oldPrice: Double,
): CategoryItemPrices = if (priceAfterDiscount == null) {
    CategoryItemPrices(price = oldPrice, priceBeforeDiscount = null)
} else {
    CategoryItemPrices(price = priceAfterDiscount, priceBeforeDiscount = oldPrice)
}

fun Map<String, List<LineValue>>?.offerPairForItem(
    id: String,
    oldPrice: Double,
): Pair<CategoryItemPrices, Boolean> {
    // A null map, a missing id or no Item entry all give null, so the old price stands.
    val itemPrice = this?.get(id)?.filterIsInstance<LineValue.Item>()?.firstOrNull()

    return createPricePair(
        priceAfterDiscount = itemPrice?.value,
        oldPrice = oldPrice,
    ) to isDiscounted(itemPrice)
}

fun Map<String, List<LineValue>>?.priceForItem(
    id: String,
    oldPrice: Double,
): CategoryItemPrices {
    // Takes the first Variation entry and ignores Item entries.
    val itemPrice =
        this?.get(id)?.filterIsInstance<LineValue.Variation>()?.firstOrNull()
    return createPricePair(itemPrice?.value, oldPrice)
}

/**
 * Gives true only when an Item entry exists and its isVariableAfterDiscount flag is set.
 */
fun isDiscounted(priceAfterDiscount: LineValue.Item?): Boolean =
    priceAfterDiscount?.isVariableAfterDiscount ?: false
