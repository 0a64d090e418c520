/*
 * Builds the display message for an offer on a single category item by handing OfferTypeSelector
 * one builder per offer type, and the selector runs just the one that matches. Each default
 * builder reads the OfferNotificationData parameter, so callers normally pass only that and
 * override a builder to change a single case.
 */
package app.offers.menu

import com.renvalio.menu.model.DisplayCategoryItemOfferMessage

class CategoryItemOfferMessageMapper(private val executeForOfferType: OfferTypeSelector) {

    fun mapCategoryItemOffer(
        offerNotificationData: OfferNotificationData,
        freeItem: () -> DisplayCategoryItemOfferMessage.FreeItem = {
            with(offerNotificationData) {
                DisplayCategoryItemOfferMessage.FreeItem(
                    maximumRedemptions = maximumRedemptions,
                )
            }
        },
        bogof: () -> DisplayCategoryItemOfferMessage.Bogof = {
            with(offerNotificationData) {
                DisplayCategoryItemOfferMessage.Bogof(
                    maximumRedemptions = maximumRedemptions,
                )
            }
        },
        itemLevelDiscountWithValueOff: (magnitude: Int) -> DisplayCategoryItemOfferMessage.ItemLevelDiscount.WithValueOff = {
            with(offerNotificationData) {
                // Unlike the category-wide mapper, item-level discount messages here also carry
                // the menu item id from offerMenuItem, alongside the offer id.
                DisplayCategoryItemOfferMessage.ItemLevelDiscount.WithValueOff(
                    magnitude = it,
                    menuItemId = offerMenuItem.menuItemId,
                    offerId = offerId,
                )
            }
        },
        itemLevelDiscountWithPercentOff: (percent: Int) -> DisplayCategoryItemOfferMessage.ItemLevelDiscount.WithPercentOff = {
            with(offerNotificationData) {
                DisplayCategoryItemOfferMessage.ItemLevelDiscount.WithPercentOff(
                    percent = it,
                    menuItemId = offerMenuItem.menuItemId,
                    offerId = offerId,
                )
            }
        },
        none: () -> DisplayCategoryItemOfferMessage.None = { DisplayCategoryItemOfferMessage.None },
    ): DisplayCategoryItemOfferMessage {
        // Builders are lambdas, so none runs until the selector picks one; for example a BOGOF
        // offer builds only the Bogof message and never touches the discount fields.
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
