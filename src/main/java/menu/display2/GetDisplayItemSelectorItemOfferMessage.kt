/*
 * Chooses the single Discount shown on an item selector from category-wide and per-variation offer
 * messages. buildItemSelectorOffer rebuilds the category message map from the notifications and
 * looks up the selected category. It then finds the first variation, in list order, that has an
 * entry in the supplied per-variation map. Category messages take precedence over variation
 * messages, and within each group the branch order decides which kind wins. Only variation-based
 * discounts set onlyAFewVariationsAreQualified, which is derived from
 * allVariationsHaveOfferMessages.
 */
package menu.display2

import app.menu.domain.DomainItem
import com.renvalio.menu.model.DisplayCategoryItemOfferMessage
import com.renvalio.menu.model.DisplayCategoryOfferMessage
import com.renvalio.menu.model.DisplayItemSelectorVariation
import menu.display.Discount
import menu.data.OfferNotification

class GetDisplayItemSelectorItemOfferMessage(
    private val getCategoryOfferMessageMap: GetCategoryOfferMessageMap,
    private val getDiscountedItemName: DiscountedItemNameResolver,
) {

    /**
     * Returns the message of the earliest variation that has an entry, or null when none has one
     * or the list is empty.
     */
    private fun findFirstItemOfferMessage(
        variations: List<DisplayItemSelectorVariation>,
        categoryItemOfferMessageMap: Map<String, DisplayCategoryItemOfferMessage>
    ) =
        variations.firstOrNull { categoryItemOfferMessageMap.containsKey(it.id) }?.let { variation ->
            categoryItemOfferMessageMap[variation.id]
        }

    fun buildItemSelectorOffer(
        categoryItemOfferMessageMap: Map<String, DisplayCategoryItemOfferMessage>,
        offerNotifications: List<OfferNotification>?,
        variations: List<DisplayItemSelectorVariation>,
        selectedCategoryId: String?,
        items: List<DomainItem>,
        allVariationsHaveOfferMessages: Boolean
    ): Discount {
        // The category map is rebuilt from the notifications on every call, so the lookup reflects
        // only the notifications passed in.
        val categoryOfferMessage =
            getCategoryOfferMessageMap.buildCategoryOfferMessages(offerNotifications)[selectedCategoryId]
        val firstItemOfferMessage = findFirstItemOfferMessage(variations, categoryItemOfferMessageMap)

        return when {
            // A category free item resolves its discounted item name using the selected category,
            // so category-qualified offers can supply the name.
            categoryOfferMessage is DisplayCategoryOfferMessage.FreeItem -> Discount.FreeItem(
                discountedItemName = getDiscountedItemName.getCategoryDiscountedItemName(
                    offerNotifications = offerNotifications,
                    variations = variations,
                    items = items,
                    selectedCategoryId = selectedCategoryId
                ),
                maxRedemptions = categoryOfferMessage.maximumRedemptions
            )

            categoryOfferMessage is DisplayCategoryOfferMessage.ItemLevelDiscountWithPercentOff -> Discount.AmountOff.WithPercentOff(
                offerId = categoryOfferMessage.offerId,
                discountPercentage = categoryOfferMessage.percentage
            )

            categoryOfferMessage is DisplayCategoryOfferMessage.ItemLevelDiscountWithValueOff -> Discount.AmountOff.WithValueOff(
                offerId = categoryOfferMessage.offerId,
                discountAmount = categoryOfferMessage.amount,
            )

            // All category branches come before any variation branch, so a category Bogof hides
            // any variation message.
            categoryOfferMessage is DisplayCategoryOfferMessage.Bogof -> Discount.Bogof(maxRedemptions = categoryOfferMessage.maximumRedemptions)
            // Here the name lookup receives null rather than the selected category, unlike the
            // category free item branch above.
            firstItemOfferMessage is DisplayCategoryItemOfferMessage.FreeItem -> Discount.FreeItem(
                discountedItemName = getDiscountedItemName.getCategoryDiscountedItemName(
                    offerNotifications = offerNotifications,
                    variations = variations,
                    items = items,
                    selectedCategoryId = null
                ),
                maxRedemptions = firstItemOfferMessage.maximumRedemptions,
                onlyAFewVariationsAreQualified = !allVariationsHaveOfferMessages
            )

            firstItemOfferMessage is DisplayCategoryItemOfferMessage.Bogof -> Discount.Bogof(
                maxRedemptions = firstItemOfferMessage.maximumRedemptions,
                onlyAFewVariationsAreQualified = !allVariationsHaveOfferMessages
            )

            // For variation discounts, value-off is checked before percent-off, which is the
            // reverse of the category order above.
            firstItemOfferMessage is DisplayCategoryItemOfferMessage.ItemLevelDiscount.WithValueOff -> Discount.AmountOff.WithValueOff(
                offerId = firstItemOfferMessage.offerId,
                discountAmount = firstItemOfferMessage.discountAmount,
                onlyAFewVariationsAreQualified = !allVariationsHaveOfferMessages
            )

            firstItemOfferMessage is DisplayCategoryItemOfferMessage.ItemLevelDiscount.WithPercentOff -> Discount.AmountOff.WithPercentOff(
                offerId = firstItemOfferMessage.offerId,
                discountPercentage = firstItemOfferMessage.discountPercentage,
                onlyAFewVariationsAreQualified = !allVariationsHaveOfferMessages
            )

            else -> Discount.NoDiscount
        }
    }
}
