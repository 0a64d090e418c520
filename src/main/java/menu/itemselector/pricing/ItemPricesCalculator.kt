/*
 * Builds a map from ids to the discounted prices shown in the item selector. calculatePrices walks
 * each id in idsToOfferMessages and resolves it to a DomainItem, checking the variation map first
 * and the item map second. For every AmountOff marker under that id it adds an item entry and
 * variation entries through the shared MapListUpdater. When the discount covers only some
 * variations, the item price comes from ComplexItemPriceCalculator, and only variations carrying a
 * matching ItemLevelDiscount get entries. Otherwise every variation gets the item-level discount
 * on its base price.
 */
package menu.itemselector.pricing

import app.menu.domain.DomainItem
import app.menu.domain.DomainItemVariation
import app.menu.domain.LineValue
import app.menu.features.MenuItemLevelDiscountFeature
import app.menu.features.MenuPricesProcessingRedesignFeature
import app.offers.menu.MapListUpdater
import app.tracing.PerformanceLogger
import com.renvalio.menu.model.DisplayItemSelectorVariationOfferMessage.ItemLevelDiscount
import menu.display.BasketMarker
import menu.display.Discount

class ItemPricesCalculator(
    private val menuItemLevelDiscountFeature: MenuItemLevelDiscountFeature,
    private val menuPricesProcessingRedesignFeature: MenuPricesProcessingRedesignFeature,
    private val calculatePriceForItem: ItemPriceCalculator,
    private val calculatePriceForVariation: VariationPriceCalculator,
    private val getPriceForComplexItem: ComplexItemPriceCalculator,
    private val addOrUpdate: MapListUpdater,
    private val getItemLevelDiscountsForVariation: ItemLevelDiscountsForVariation,
    private val performanceLogger: PerformanceLogger
) {

    /**
     * The entry holds the discounted item price and a flag set when the variations' prices, after
     * their own matching discounts, are not all equal. itemId is the key from idsToOfferMessages,
     * so an item found through the variation map is stored under that variation id.
     */
    private fun addItemEntry(
        map: LinkedHashMap<String, List<LineValue>>,
        itemId: String,
        menuItem: DomainItem,
        idsToOfferMessages: LinkedHashMap<String, List<BasketMarker>>,
        itemLevelDiscount: Discount.AmountOff
    ) = addOrUpdate.add(
        map,
        itemId,
        LineValue.Item(
            menuItem.getItemPrice(itemLevelDiscount, idsToOfferMessages),
            menuItem
                .getVariationPrices(idsToOfferMessages, itemLevelDiscount.offerId)
                .hasMultiplePrices()
        )
    )

    /**
     * Markers that are not AmountOff are ignored. An id with several AmountOff markers runs both
     * steps once per marker, each time against the same keys.
     */
    private fun addVariationEntries(
        map: LinkedHashMap<String, List<LineValue>>,
        menuItem: DomainItem,
        list: List<BasketMarker>,
        itemId: String,
        idsToOfferMessages: LinkedHashMap<String, List<BasketMarker>>
    ) = list
        .filterIsInstance<Discount.AmountOff>()
        .forEach { itemLevelDiscount ->
            when (itemLevelDiscount.onlyAFewVariationsAreQualified) {
                // Partial offer: the complex item price, plus prices only for variations that
                // carry the matching discount.
                true -> {
                    addItemEntry(map, itemId, menuItem, idsToOfferMessages, itemLevelDiscount)
                    addDiscountedVariationPrices(map, menuItem, idsToOfferMessages, itemLevelDiscount)
                }

                // Whole-item offer: every variation gets the item-level discount applied to its
                // base price.
                false -> {
                    addItemEntry(map, itemId, menuItem, idsToOfferMessages, itemLevelDiscount)
                    addPricesForVariations(map, menuItem, itemLevelDiscount)
                }
            }
        }

    private fun addPricesForVariations(
        map: LinkedHashMap<String, List<LineValue>>,
        menuItem: DomainItem,
        itemLevelDiscount: Discount.AmountOff
    ) = menuItem.variations.forEach {
        // Applies the item-level AmountOff itself, not per-variation messages, so a variation gets
        // an entry even with no markers of its own.
        addOrUpdate.add(
            map,
            it.id,
            LineValue.Variation(
                calculatePriceForItem.calculatePrice(
                    itemLevelDiscount,
                    it.basePrice
                )
            )
        )
    }

    private fun addDiscountedVariationPrices(
        map: LinkedHashMap<String, List<LineValue>>,
        menuItem: DomainItem,
        idsToOfferMessages: LinkedHashMap<String, List<BasketMarker>>,
        itemLevelDiscount: Discount.AmountOff
    ) = menuItem.variations.forEach {
        // Variations without a matching ItemLevelDiscount for this offer get no entry; when
        // several match, only the first is used.
        val discounts = getItemLevelDiscountsForVariation.getDiscounts(idsToOfferMessages, it, itemLevelDiscount.offerId)
        discounts.firstOrNull()?.let { variationLevelDiscount ->
            addOrUpdate.add(
                map,
                it.id,
                LineValue.Variation(
                    getVariationPriceWithDiscount(
                        it,
                        variationLevelDiscount
                    )
                )
            )
        }
    }

    private fun DomainItem.getItemPrice(
        displayItemSelectorItemLevelDiscount: Discount.AmountOff,
        idsToOfferMessages: LinkedHashMap<String, List<BasketMarker>>
    ) = when {
        // Example: a partial discount on an item without a variable price still goes straight onto
        // the item's price through the else branch.
        hasVariablePrice && displayItemSelectorItemLevelDiscount.onlyAFewVariationsAreQualified -> {
            getPriceForComplexItem.calculateComplexItemPrice(
                this,
                displayItemSelectorItemLevelDiscount,
                idsToOfferMessages
            )
        }

        else -> calculatePriceForItem.calculatePrice(displayItemSelectorItemLevelDiscount, price)
    }

    private fun getVariationPriceWithDiscount(
        variation: DomainItemVariation,
        displayItemSelectorVariationItemLevelDiscount: ItemLevelDiscount
    ) = calculatePriceForVariation.calculatePrice(displayItemSelectorVariationItemLevelDiscount, variation.basePrice)

    /**
     * Example: [5.0, 5.0] gives false, [5.0, 6.0] gives true, and an empty list gives false.
     */
    private fun List<Double>.hasMultiplePrices() = this.toSet().size > 1

    private fun DomainItem.getVariationPrices(
        idsToOfferMessages: LinkedHashMap<String, List<BasketMarker>>,
        offerId: String
    ) = variations.map { variation ->
        val discounts = getItemLevelDiscountsForVariation.getDiscounts(idsToOfferMessages, variation, offerId)
        // An undiscounted variation falls back to its base price, so discounted and undiscounted
        // variations are compared as they would be shown.
        discounts.firstOrNull()?.let { discount ->
            getVariationPriceWithDiscount(
                variation,
                discount
            )
        } ?: variation.basePrice
    }

    fun calculatePrices(
        idsToOfferMessages: LinkedHashMap<String, List<BasketMarker>>,
        variationsIdsToItems: Map<String, DomainItem>,
        itemIdsToItems: Map<String, DomainItem>
    ): Map<String, List<LineValue>> {
        // linkedMapOf keeps insertion order, so keys appear in the order they are first added.
        val map = linkedMapOf<String, List<LineValue>>()
        // With either flag off, an empty map comes back and the timer is never started.
        if (!menuItemLevelDiscountFeature.isEnabled() || !menuPricesProcessingRedesignFeature.isEnabled()) {
            return map
        }

        performanceLogger.startTimer(PROCESS_PRICES_TIMER)
        // An id present in both maps resolves through variationsIdsToItems.
        idsToOfferMessages.toList().forEach { (id, list) ->
            val menuItem =
                variationsIdsToItems[id] ?: itemIdsToItems[id]
            // Ids that match no item are skipped with no entry.
            if (menuItem != null) {
                addVariationEntries(
                    map,
                    menuItem,
                    list,
                    id,
                    idsToOfferMessages
                )
            }
        }
        performanceLogger.stopTimer(PROCESS_PRICES_TIMER)
        return map
    }

    companion object {
        /**
         * startTimer and stopTimer must use the same name to pair up the measurement.
         */
        private const val PROCESS_PRICES_TIMER = "ProcessPricesTimer"
    }
}
