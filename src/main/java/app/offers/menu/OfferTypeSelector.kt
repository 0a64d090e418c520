/*
 * Picks which of the caller's builders to run for an offer by matching its offerType string
 * against DiscountType titles, and returns that builder's result, of whatever type T the caller
 * uses.
 */
package app.offers.menu

import app.discounttype.DiscountType
import app.menu.features.MenuItemLevelDiscountFeature

class OfferTypeSelector(private val menuItemLevelDiscountFeature: MenuItemLevelDiscountFeature) {

    fun <T> selectOfferMessage(
        offerNotificationData: OfferNotificationData,
        freeItem: () -> T,
        bogof: () -> T,
        itemLevelDiscountWithValueOff: (magnitude: Int) -> T,
        itemLevelDiscountWithPercentOff: (percent: Int) -> T,
        none: () -> T,
    ): T {
        with(offerNotificationData) {
            return when {
                offerType == DiscountType.FREE_ITEM.title -> {
                    freeItem()
                }
                offerType == DiscountType.BOGOF.title -> {
                    bogof()
                }
                // An item-level discount needs the feature flag on and a value in
                // offerMenuItem.discount. The amount branch is tested first, so a discount holding
                // both an amount and a percentage yields the value-off message.
                offerType == DiscountType.ITEM_LEVEL_DISCOUNT.title &&
                    offerMenuItem.discount?.discountAmount != null &&
                    menuItemLevelDiscountFeature.isEnabled() -> {
                    itemLevelDiscountWithValueOff(offerMenuItem.discount?.discountAmount!!)
                }
                offerType == DiscountType.ITEM_LEVEL_DISCOUNT.title &&
                    offerMenuItem.discount?.discountPercentage != null &&
                    menuItemLevelDiscountFeature.isEnabled() -> {
                    itemLevelDiscountWithPercentOff(offerMenuItem.discount?.discountPercentage!!)
                }
                else -> {
                    // Reached for unmatched offer types, and for item-level discounts when the
                    // flag is off or neither value is set.
                    none()
                }
            }
        }
    }
}
