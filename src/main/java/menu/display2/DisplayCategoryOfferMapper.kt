/*
 * Turns offer notifications into a map from menu item id to category item offer message.
 * mapOfferMessages passes the list to OfferNotificationFilterMapper with two functions: a
 * predicate built from three private checks, and a mapper that picks the message subtype from the
 * offer type. The filter mapper keeps only the first entry for each item id. Item-level discounts
 * also depend on the MenuItemLevelDiscountFeature flag being enabled.
 */
package menu.display2

import app.menu.features.MenuItemLevelDiscountFeature
import com.renvalio.menu.model.DisplayCategoryItemOfferMessage
import menu.data.OfferMenuItem
import menu.data.OfferNotification

class DisplayCategoryOfferMapper(
    private val filterAndMapOfferNotifications: OfferNotificationFilterMapper,
    private val menuItemLevelDiscountFeature: MenuItemLevelDiscountFeature
) {
    /**
     * Matches only a discounted product in a Bogof offer whose discount is exactly 100 percent
     * off; a null discount never matches.
     */
    private fun isBogofFullDiscount(offerNotification: OfferNotification, offerMenuItem: OfferMenuItem): Boolean {
        return offerNotification.offerType == "Bogof" &&
                offerMenuItem.menuItemType == "Product" &&
                offerMenuItem.offerItemType == "DiscountedItem" &&
                offerMenuItem.discount?.percentOff == 100
    }

    /**
     * FreeItem offers are keyed on the qualifying product, not on a discounted item, and need no
     * discount data.
     */
    private fun isFreeItemQualifying(offerNotification: OfferNotification, offerMenuItem: OfferMenuItem): Boolean {
        return offerNotification.offerType == "FreeItem" &&
                offerMenuItem.menuItemType == "Product" &&
                offerMenuItem.offerItemType == "QualifyingItem"
    }

    private fun isItemLevelDiscountEligible(offerNotification: OfferNotification, offerMenuItem: OfferMenuItem): Boolean {
        return if (
            offerNotification.offerType == "ItemLevelDiscount" &&
            offerMenuItem.menuItemType == "Product" &&
            offerMenuItem.offerItemType == "DiscountedItem"
        ) {
            when {
                // A discounted item with neither percentOff nor valueOff has nothing to display,
                // so it is rejected before the feature flag is checked.
                offerMenuItem.discount?.percentOff == null && offerMenuItem.discount?.valueOff == null -> false
                menuItemLevelDiscountFeature.isEnabled() -> true
                else -> false
            }
        } else false
    }

    fun mapOfferMessages(
        offerNotifications: List<OfferNotification>?
    ): Map<String, DisplayCategoryItemOfferMessage> {
        return filterAndMapOfferNotifications.filterAndMap(
            list = offerNotifications,
            filterPredicate = { offerNotification, offerMenuItem ->
                isFreeItemQualifying(offerNotification, offerMenuItem)
                        || isBogofFullDiscount(offerNotification, offerMenuItem)
                        || isItemLevelDiscountEligible(offerNotification, offerMenuItem)
            },
            valueMapper = { offerNotification, offerMenuItem ->
                val offerType = offerNotification.offerType
                val percentOff = offerMenuItem.discount?.percentOff
                val valueOff = offerMenuItem.discount?.valueOff

                when {
                    // FreeItem and Bogof messages carry only the offer's maximumRedemptions, with
                    // no item or discount details.
                    offerType == "FreeItem" -> (DisplayCategoryItemOfferMessage.FreeItem(offerNotification.maximumRedemptions))
                    offerType == "Bogof" -> (DisplayCategoryItemOfferMessage.Bogof(offerNotification.maximumRedemptions))
                    // When both percentOff and valueOff are set, percentOff wins because this
                    // branch is checked first; for example, 20 percent off plus a value off gives
                    // WithPercentOff(20, ...).
                    offerType == "ItemLevelDiscount" && percentOff != null -> (
                            DisplayCategoryItemOfferMessage
                                .ItemLevelDiscount
                                .WithPercentOff(
                                    percentOff,
                                    offerMenuItem.menuItemId,
                                    offerNotification.offerId
                                )
                            )

                    // This branch is reached only when percentOff is null, so valueOff is used;
                    // the predicate guarantees that at least one of the two is set.
                    offerType == "ItemLevelDiscount" && valueOff != null -> (
                            DisplayCategoryItemOfferMessage
                                .ItemLevelDiscount
                                .WithValueOff(
                                    valueOff,
                                    offerMenuItem.menuItemId,
                                    offerNotification.offerId
                                )
                            )

                    else -> DisplayCategoryItemOfferMessage.None
                }
            }
        )
    }
}
