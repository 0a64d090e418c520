/*
 * Builds a map of category offer messages from offer notifications. It passes the list, a match
 * predicate and OfferMessageBuilder to the injected filterAndMap, which applies them to
 * notification and menu-item pairs. The predicate accepts only Category-typed menu items.
 * Item-level discounts pass only while the item-level discount feature reports enabled.
 */
package menu.display2

import app.menu.features.MenuItemLevelDiscountFeature
import com.renvalio.menu.model.DisplayCategoryOfferMessage
import menu.data.OfferMenuItem
import menu.data.OfferNotification

class GetCategoryOfferMessageMap(
    private val filterAndMapOfferNotifications: OfferNotificationFilterMapper,
    private val menuItemLevelDiscountFeature: MenuItemLevelDiscountFeature
) {

    fun buildCategoryOfferMessages(offerNotifications: List<OfferNotification>?): Map<String, DisplayCategoryOfferMessage> {
        return filterAndMapOfferNotifications.filterAndMap(
            list = offerNotifications,
            filterPredicate = { offerNotification, offerMenuItem ->
                isFreeItemMatch(offerNotification, offerMenuItem) ||
                    isBogofMatch(offerNotification, offerMenuItem) ||
                    isPercentDiscountMatch(offerNotification, offerMenuItem) ||
                    isValueDiscountMatch(offerNotification, offerMenuItem)
            },
            valueMapper = OfferMessageBuilder
        )
    }


    private fun isFreeItemMatch(offerNotification: OfferNotification, offerMenuItem: OfferMenuItem): Boolean =
        offerNotification.offerType == "FreeItem" && offerMenuItem.type == "Category" && offerMenuItem.role == "QualifyingItem"

    /**
     * Bogof pairs pass only when the discounted category's discount percentage is exactly 100. A
     * null discount fails the check.
     */
    private fun isBogofMatch(offerNotification: OfferNotification, offerMenuItem: OfferMenuItem): Boolean =
        offerNotification.offerType == "Bogof" && offerMenuItem.type == "Category" && offerMenuItem.role == "DiscountedItem" && offerMenuItem.discount?.percentage == 100

    /**
     * The feature flag is checked last, so it is queried only after the type, role and discount
     * field checks have passed.
     */
    private fun isPercentDiscountMatch(offerNotification: OfferNotification, offerMenuItem: OfferMenuItem) =
        offerNotification.offerType == "ItemLevelDiscount" &&
            offerMenuItem.type == "Category" &&
            offerMenuItem.role == "DiscountedItem" &&
            offerMenuItem.discount?.percentage != null &&
            menuItemLevelDiscountFeature.isEnabled()


    private fun isValueDiscountMatch(offerNotification: OfferNotification, offerMenuItem: OfferMenuItem) =
        offerNotification.offerType == "ItemLevelDiscount" &&
            offerMenuItem.type == "Category" &&
            offerMenuItem.role == "DiscountedItem" &&
            offerMenuItem.discount?.amount != null &&
            menuItemLevelDiscountFeature.isEnabled()

    /**
     * Maps each accepted pair to a message by offer type. FreeItem and Bogof carry the
     * notification's maximumRedemptions. Item-level discounts carry the offerId plus either
     * percentOff or valueOff, with percentOff tried first. Any other pair becomes None.
     */
    private object OfferMessageBuilder : Function2<OfferNotification, OfferMenuItem, DisplayCategoryOfferMessage> {

        override fun invoke(offerNotification: OfferNotification, offerMenuItem: OfferMenuItem): DisplayCategoryOfferMessage {
            return when {
                offerNotification.offerType == "FreeItem" -> DisplayCategoryOfferMessage.FreeItem(offerNotification.maximumRedemptions)
                offerNotification.offerType == "Bogof" -> DisplayCategoryOfferMessage.Bogof(offerNotification.maximumRedemptions)
                // The null-safe check lets discount be smart-cast, so percentOff is read directly
                // in the branch body.
                offerNotification.offerType == "ItemLevelDiscount" && offerMenuItem.discount?.percentOff != null -> {
                    DisplayCategoryOfferMessage.ItemLevelDiscountWithPercentOff(
                        percent = offerMenuItem.discount.percentOff,
                        offerId = offerNotification.offerId
                    )
                }
                offerNotification.offerType == "ItemLevelDiscount" && offerMenuItem.discount?.valueOff != null -> {
                    DisplayCategoryOfferMessage.ItemLevelDiscountWithValueOff(
                        magnitude = offerMenuItem.discount.valueOff,
                        offerId = offerNotification.offerId
                    )
                }
                else -> DisplayCategoryOfferMessage.None
            }
        }
    }
}
