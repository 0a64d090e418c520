/*
 * Computes the price to show for a menu category or a category item, plus an optional price before
 * discount, from offer messages. Both public methods go through chooseDiscountPrice. It tries a
 * category-level offer first, then an item-level offer, but only while the item-level discount
 * feature is enabled; otherwise the price comes back unchanged. The offer kinds arrive as lambdas,
 * so both entry points share the selection and timing logic and differ only in how item-level
 * offers are priced. For items, resolveItemPricesOrElse may replace the plain discount with one
 * based on the cheapest discounted variation.
 */
package menu.display2

import app.menu.domain.DomainItem
import app.menu.domain.DomainItemVariation
import app.menu.features.MenuItemLevelDiscountFeature
import app.tracing.PerformanceLogger
import com.renvalio.menu.model.DisplayCategoryItemOfferMessage
import com.renvalio.menu.model.DisplayCategoryItemOfferMessage.ItemLevelDiscount
import com.renvalio.menu.model.DisplayCategoryOfferMessage

/**
 * The two discounter dependencies do the arithmetic; this class only decides which one runs and on
 * which base price.
 */
class CategoryItemPriceCalculator(
    private val menuItemLevelDiscountFeature: MenuItemLevelDiscountFeature,
    private val getPriceAfterPercentDiscount: PriceDiscountCalculator,
    private val getPriceAfterValueDiscount: PriceDiscounter,
    private val performanceLogger: PerformanceLogger
) {

    /**
     * price is what to show; priceBeforeDiscount is the reference price of a discount and is null
     * whenever no discount applies (see unchangedPrice).
     */
    data class CategoryItemPrices(
        val price: Double,
        val priceBeforeDiscount: Double?
    )

    private fun resolveItemPricesOrElse(
        domainItem: DomainItem,
        categoryItemItemLevelDiscounts: List<DisplayCategoryItemOfferMessage.ItemLevelDiscount>,
        discount: ItemLevelDiscount,
        fallback: () -> CategoryItemPrices
    ): CategoryItemPrices {
        /**
         * The item counts as ambiguous when it has a variable price and the number of discount
         * entries differs from its number of variations, for example three variations but two
         * entries. In that case not every variation can be assumed discounted, so the price is
         * worked out per variation instead of from the price passed in.
         */
        val isAmbiguousItemLevelDiscount =
            domainItem.hasVariablePrice && domainItem.variations.size != categoryItemItemLevelDiscounts.size
        return if (isAmbiguousItemLevelDiscount) {
            priceForMatchingVariation(
                domainItem = domainItem,
                itemLevelDiscount = discount,
                categoryItemItemLevelDiscounts = categoryItemItemLevelDiscounts
            )
        } else {
            // Otherwise the caller's lambda applies the discount to the price it was given.
            fallback()
        }
    }

    private fun priceForMatchingVariation(
        domainItem: DomainItem,
        itemLevelDiscount: ItemLevelDiscount,
        categoryItemItemLevelDiscounts: List<DisplayCategoryItemOfferMessage.ItemLevelDiscount>
    ): CategoryItemPrices {
        // Keeps only entries of the same offer and keys them by SKU id, so a variation qualifies
        // when its id matches a SKU id; if several entries share a SKU id, associateBy keeps the
        // last. Both sorted lists run cheapest first, so firstOrNull picks the cheapest qualifying
        // variation and the cheapest variation overall. The unchanged fallback uses
        // domainItem.price, not the price given to the public method.
        return categoryItemItemLevelDiscounts
            .filter { it.offerId == itemLevelDiscount.offerId }
            .associateBy { discount -> discount.skuId }
            .let { discountPerSkuId ->
                // Compare variations by their base price
                domainItem.variations.sortedWith(VariationPriceComparator())
                    .filter { domainItemVariation -> discountPerSkuId.containsKey(domainItemVariation.id) }
                    .let { qualifiedVariationsByPrice ->
                        // Compare variations by their base price
                        val domainItemVariations = domainItem.variations.sortedWith(VariationPriceComparator())
                        priceWithLowestVariation(
                            // Pick a favourite from the pool of qualified variations
                            qualifiedVariationWithLowestPrice = qualifiedVariationsByPrice.firstOrNull(),
                            // Reference point for discount
                            variationWithLowestPrice = domainItemVariations.firstOrNull(),
                            itemLevelDiscount = itemLevelDiscount,
                            price = domainItem.price
                        )
                    }
            }
    }

    /**
     * Discounts the cheapest qualifying variation but reports the cheapest variation overall as
     * the price before discount, and keeps the result only if it does not exceed that reference.
     * Example: the cheapest overall costs 10.0 and the cheapest qualifying costs 12.0. If the
     * discounter returns 9.0, the result is 9.0 with 10.0 before. If it returns 10.8, the check
     * fails and the item price comes back with no before-price. No qualifying variation, or no
     * variations at all, also gives the unchanged price.
     */
    private fun priceWithLowestVariation(
        qualifiedVariationWithLowestPrice: DomainItemVariation?,
        variationWithLowestPrice: DomainItemVariation?,
        itemLevelDiscount: ItemLevelDiscount,
        price: Double
    ): CategoryItemPrices =
        if (qualifiedVariationWithLowestPrice != null && variationWithLowestPrice != null) {
            applyDiscount(
                discount = itemLevelDiscount,
                price = qualifiedVariationWithLowestPrice.basePrice
            ).copy(priceBeforeDiscount = variationWithLowestPrice.basePrice)
                .takeIf { it.price <= variationWithLowestPrice.basePrice }
                ?: unchangedPrice(price)
        } else {
            unchangedPrice(price)
        }

    /**
     * The when covers both item-level discount subtypes with no else, so a new subtype needs a
     * branch here. Either way the input price becomes priceBeforeDiscount.
     */
    private fun applyDiscount(discount: ItemLevelDiscount, price: Double): CategoryItemPrices = when (discount) {
        is ItemLevelDiscount.WithPercentOff -> percentOffPrice(price, discount.discountPercentage)
        is ItemLevelDiscount.WithValueOff -> valueOffPrice(price, discount.discountAmount)
    }

    private fun percentOffPrice(price: Double, discountPercentage: Int): CategoryItemPrices {
        val currentPrice = getPriceAfterPercentDiscount.applyDiscount(price, discountPercentage)
        return CategoryItemPrices(
            price = currentPrice,
            priceBeforeDiscount = price
        )
    }

    private fun valueOffPrice(price: Double, discountAmount: Int): CategoryItemPrices {
        val currentPrice = getPriceAfterValueDiscount.applyDiscount(price, discountAmount)
        return CategoryItemPrices(
            price = currentPrice,
            priceBeforeDiscount = price
        )
    }

    /**
     * A null before-price is how callers tell that no reduction is shown; this is also the default
     * fallback of chooseDiscountPrice.
     */
    private fun unchangedPrice(
        initialPrice: Double
    ): CategoryItemPrices = CategoryItemPrices(
        price = initialPrice,
        priceBeforeDiscount = null
    )

    /**
     * Category pricing: all four offer kinds apply the discount straight to the given price, with
     * no variation lookup.
     */
    fun calculateCategoryPrice(
        price: Double,
        offerMessage: DisplayCategoryItemOfferMessage,
        offerMessageForCategory: DisplayCategoryOfferMessage
    ): CategoryItemPrices {
        return chooseDiscountPrice(
            price = price,
            offerMessage,
            offerMessageForCategory,
            percentOffForCategory = { price, itemLevelDiscountWithPercentOffForCategory ->
                percentOffPrice(
                    price = price,
                    discountPercentage = itemLevelDiscountWithPercentOffForCategory.discountPercentage
                )
            },
            valueOffForCategory = { price, itemLevelDiscountWithValueOff ->
                valueOffPrice(
                    price = price,
                    discountAmount = itemLevelDiscountWithValueOff.discountAmount
                )
            },
            percentOffForItem = { price, itemLevelDiscountForCategoryItem ->
                percentOffPrice(
                    price = price,
                    discountPercentage = itemLevelDiscountForCategoryItem.discountPercentage
                )
            },
            valueOffForItem = { price, itemLevelDiscountWithValueOff ->
                valueOffPrice(
                    price = price,
                    discountAmount = itemLevelDiscountWithValueOff.discountAmount
                )
            }
        )
    }

    /**
     * Same as calculateCategoryPrice for category offers, but item-level offers go through
     * resolveItemPricesOrElse. A variable-priced item whose discount list does not line up with
     * its variations thus gets the price of its cheapest matching variation. The lambdas' price
     * parameter shadows the outer one but receives the same value from chooseDiscountPrice.
     */
    fun calculateCategoryItemPrice(
        price: Double,
        domainItem: DomainItem,
        offerMessage: DisplayCategoryItemOfferMessage,
        offerMessageForCategory: DisplayCategoryOfferMessage,
        categoryItemItemLevelDiscounts: List<DisplayCategoryItemOfferMessage.ItemLevelDiscount>
    ): CategoryItemPrices {
        return chooseDiscountPrice(
            price = price,
            offerMessage,
            offerMessageForCategory,
            percentOffForCategory = { price, itemLevelDiscountWithPercentOffForCategory ->
                percentOffPrice(
                    price = price,
                    discountPercentage = itemLevelDiscountWithPercentOffForCategory.discountPercentage
                )
            },
            valueOffForCategory = { price, itemLevelDiscountWithValueOff ->
                valueOffPrice(
                    price = price,
                    discountAmount = itemLevelDiscountWithValueOff.discountAmount
                )
            },
            // Fallback
            percentOffForItem = { price, itemLevelDiscountForCategoryItem ->
                resolveItemPricesOrElse(
                    domainItem,
                    categoryItemItemLevelDiscounts,
                    itemLevelDiscountForCategoryItem
                ) {
                    percentOffPrice(
                        price = price,
                        discountPercentage = itemLevelDiscountForCategoryItem.discountPercentage
                    )
                }
            },
            // Fallback
            valueOffForItem = { price, itemLevelDiscountForCategoryItem ->
                resolveItemPricesOrElse(
                    domainItem,
                    categoryItemItemLevelDiscounts,
                    itemLevelDiscountForCategoryItem
                ) {
                    valueOffPrice(
                        price = price,
                        discountAmount = itemLevelDiscountForCategoryItem.discountAmount
                    )
                }
            }
        )
    }

    /**
     * Branches run in order: category percent offer, category value offer, item percent offer,
     * item value offer. A category offer therefore wins over any item offer, and every discount
     * branch needs the feature flag enabled. Each discount branch is timed under the same timer
     * name, started before the lambda and stopped after it returns. With the flag off or no
     * matching offer, fallback returns the price unchanged with a null before-price.
     */
    private fun chooseDiscountPrice(
        price: Double,
        offerMessage: DisplayCategoryItemOfferMessage,
        offerMessageForCategory: DisplayCategoryOfferMessage,
        percentOffForCategory: (Double, DisplayCategoryOfferMessage.ItemLevelDiscountWithPercentOff) -> CategoryItemPrices,
        valueOffForCategory: (Double, DisplayCategoryOfferMessage.ItemLevelDiscountWithValueOff) -> CategoryItemPrices,
        percentOffForItem: (Double, ItemLevelDiscount.WithPercentOff) -> CategoryItemPrices,
        valueOffForItem: (Double, ItemLevelDiscount.WithValueOff) -> CategoryItemPrices,
        fallback: (Double) -> CategoryItemPrices = ::unchangedPrice
    ): CategoryItemPrices {
        return when {
            offerMessageForCategory is DisplayCategoryOfferMessage.ItemLevelDiscountWithPercentOff && menuItemLevelDiscountFeature.isEnabled() -> {
                performanceLogger.startTimer("GetCategoryItemPricesTimer")
                percentOffForCategory.invoke(
                    price,
                    offerMessageForCategory
                ).also {
                    performanceLogger.stopTimer("GetCategoryItemPricesTimer")
                }
            }
            offerMessageForCategory is DisplayCategoryOfferMessage.ItemLevelDiscountWithValueOff && menuItemLevelDiscountFeature.isEnabled() -> {
                performanceLogger.startTimer("GetCategoryItemPricesTimer")
                valueOffForCategory.invoke(
                    price,
                    offerMessageForCategory
                ).also {
                    performanceLogger.stopTimer("GetCategoryItemPricesTimer")
                }
            }
            offerMessage is DisplayCategoryItemOfferMessage.ItemLevelDiscount.WithPercentOff && menuItemLevelDiscountFeature.isEnabled() -> {
                performanceLogger.startTimer("GetCategoryItemPricesTimer")
                percentOffForItem(
                    price,
                    offerMessage
                ).also {
                    performanceLogger.stopTimer("GetCategoryItemPricesTimer")
                }
            }
            offerMessage is DisplayCategoryItemOfferMessage.ItemLevelDiscount.WithValueOff && menuItemLevelDiscountFeature.isEnabled() -> {
                performanceLogger.startTimer("GetCategoryItemPricesTimer")
                valueOffForItem(
                    price,
                    offerMessage
                ).also {
                    performanceLogger.stopTimer("GetCategoryItemPricesTimer")
                }
            }
            else -> {
                fallback.invoke(price)
            }
        }
    }

    /**
     * Orders variations by base price, cheapest first; compareValues places a null variation,
     * whose base price reads as null, before all others.
     */
    private class VariationPriceComparator : Comparator<DomainItemVariation> {
        override fun compare(o1: DomainItemVariation?, o2: DomainItemVariation?): Int {
            return compareValues(o1?.basePrice, o2?.basePrice)
        }
    }

    companion object {
        const val MAX_ITEM_LEVEL_DISCOUNTS = 8
    }
}
