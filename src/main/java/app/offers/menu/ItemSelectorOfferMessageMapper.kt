/*
 * Produces the Discount shown in the item selector for an offer, choosing the variant through
 * OfferTypeSelector. Each variant is built lazily by a default lambda over OfferNotificationData,
 * and every variant except NoDiscount copies isVariationSelector into
 * onlyAFewVariationsAreQualified. Only the free-item builder uses the extra inputs (notification,
 * variations, items, category id), which go to DiscountedItemNameResolver to name the free item.
 */
package app.offers.menu

import menu.data.OfferNotification
import menu.display.Discount
import app.menu.domain.DomainItem
import app.menu.domain.DomainItemVariation
import menu.display2.DiscountedItemNameResolver

class ItemSelectorOfferMessageMapper(
    private val getDiscountedItemName: DiscountedItemNameResolver,
    private val executeForOfferType: OfferTypeSelector,
) {

    /**
     * isVariationSelector defaults to false, so callers that omit it, such as the category mapper,
     * get onlyAFewVariationsAreQualified set to false; categoryOfferMenuItemId defaults to null.
     */
    fun mapItemSelectorOffer(
        offerNotificationData: OfferNotificationData,
        offerNotification: OfferNotification,
        isVariationSelector: Boolean = false,
        variations: List<DomainItemVariation>,
        domainItems: List<DomainItem>,
        categoryOfferMenuItemId: String? = null,
        freeItem: () -> Discount.FreeItem = {
            with(offerNotificationData) {
                // The name lookup runs only when the offer resolves to a free item, because it
                // sits inside the lazily invoked builder; variation ids are collapsed into a set
                // first, so duplicate ids count once.
                val offerFreeItemName = getDiscountedItemName.getDiscountedItemName(
                    offerNotification = offerNotification,
                    variationsIds = variations.map { it.id }.toSet(),
                    items = domainItems,
                    selectedCategoryId = categoryOfferMenuItemId,
                )
                Discount.FreeItem(
                    discountedItemName = offerFreeItemName,
                    maxRedemptions = maximumRedemptions,
                    onlyAFewVariationsAreQualified = isVariationSelector,
                )
            }
        },
        bogof: () -> Discount.Bogof = {
            with(offerNotificationData) {
                Discount.Bogof(
                    maxRedemptions = maximumRedemptions,
                    onlyAFewVariationsAreQualified = isVariationSelector,
                )
            }
        },
        itemLevelDiscountWithValueOff: (magnitude: Int) -> Discount.AmountOff.WithValueOff = {
            with(offerNotificationData) {
                Discount.AmountOff.WithValueOff(
                    discountAmount = it,
                    offerId = offerId,
                    onlyAFewVariationsAreQualified = isVariationSelector,
                )
            }
        },
        itemLevelDiscountWithPercentOff: (percent: Int) -> Discount.AmountOff.WithPercentOff = {
            with(offerNotificationData) {
                Discount.AmountOff.WithPercentOff(
                    discountPercentage = it,
                    offerId = offerId,
                    onlyAFewVariationsAreQualified = isVariationSelector,
                )
            }
        },
        none: () -> Discount.NoDiscount = { Discount.NoDiscount },
    ): Discount {
        // Returns NoDiscount when the offer type is unmatched or an item-level discount cannot be
        // shown.
        return executeForOfferType.selectOfferMessage(
            offerNotificationData = offerNotificationData,
            freeItem = freeItem,
            bogof = bogof,
            itemLevelDiscountWithValueOff = itemLevelDiscountWithValueOff,
            itemLevelDiscountWithPercentOff = itemLevelDiscountWithPercentOff,
            none = none,
        )
    }
}
