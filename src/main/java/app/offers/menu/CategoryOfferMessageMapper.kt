/*
 * Maps an offer that covers a whole category to its category-level display message, leaving the
 * choice of offer type to OfferTypeSelector with one lazy builder per case. The default builders
 * read the OfferNotificationData parameter, which they can reference because Kotlin evaluates
 * default arguments after the parameters declared before them.
 */
package app.offers.menu

import com.renvalio.menu.model.DisplayCategoryOfferMessage

class CategoryOfferMessageMapper(private val executeForOfferType: OfferTypeSelector) {

    fun mapCategoryOffer(
        offerNotificationData: OfferNotificationData,
        freeItem: () -> DisplayCategoryOfferMessage.FreeItem = {
            with(offerNotificationData) {
                DisplayCategoryOfferMessage.FreeItem(
                    maximumRedemptions = maximumRedemptions,
                )
            }
        },
        bogof: () -> DisplayCategoryOfferMessage.Bogof = {
            with(offerNotificationData) {
                DisplayCategoryOfferMessage.Bogof(
                    maximumRedemptions = maximumRedemptions,
                )
            }
        },
        itemLevelDiscountWithValueOff: (magnitude: Int) -> DisplayCategoryOfferMessage.ItemLevelDiscountWithValueOff = {
            with(offerNotificationData) {
                // Item-level discount messages at category level carry only the value and the
                // offer id; no menu item id is attached.
                DisplayCategoryOfferMessage.ItemLevelDiscountWithValueOff(
                    magnitude = it,
                    offerId = offerId,
                )
            }
        },
        itemLevelDiscountWithPercentOff: (percent: Int) -> DisplayCategoryOfferMessage.ItemLevelDiscountWithPercentOff = {
            with(offerNotificationData) {
                DisplayCategoryOfferMessage.ItemLevelDiscountWithPercentOff(
                    percent = it,
                    offerId = offerId,
                )
            }
        },
        none: () -> DisplayCategoryOfferMessage.None = { DisplayCategoryOfferMessage.None },
    ): DisplayCategoryOfferMessage {
        // The result is whichever builder the selector ran, or None when no offer type matches.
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
