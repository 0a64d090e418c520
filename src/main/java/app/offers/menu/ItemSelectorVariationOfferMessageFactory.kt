/*
 * Builds the display message for an item-selector variation by passing one factory for each
 * message kind to OfferTypeSelector, which uses the notification data to decide which factory to
 * invoke. Every factory has a default, and a caller can replace any of them, for example to
 * observe which one is chosen.
 */
package app.offers.menu

import com.renvalio.menu.model.DisplayItemSelectorVariationOfferMessage

class ItemSelectorVariationOfferMessageFactory(
    private val executeForOfferType: OfferTypeSelector
) {
    /**
     * The two discount defaults take an amount from the selector and capture the offer id from
     * offerNotificationData, so the defaults built for a call are tied to that call's data.
     */
    fun createMessage(
        offerNotificationData: OfferNotificationData,
        freeItem: () -> DisplayItemSelectorVariationOfferMessage.FreeItem = FreeItemProvider,
        bogof: () -> DisplayItemSelectorVariationOfferMessage.Bogof = BogofProvider,
        itemLevelDiscountWithValueOff: (Int) -> DisplayItemSelectorVariationOfferMessage.ItemLevelDiscount.WithValueOff = {
            DisplayItemSelectorVariationOfferMessage.ItemLevelDiscount.WithValueOff(
                it,
                offerNotificationData.offerId
            )
        },
        itemLevelDiscountWithPercentOff: (Int) -> DisplayItemSelectorVariationOfferMessage.ItemLevelDiscount.WithPercentOff = {
            DisplayItemSelectorVariationOfferMessage.ItemLevelDiscount.WithPercentOff(
                it,
                offerNotificationData.offerId
            )
        },
        none: () -> DisplayItemSelectorVariationOfferMessage.None = NoneProvider
    ): DisplayItemSelectorVariationOfferMessage =
        executeForOfferType.selectOfferMessage(
            offerNotificationData = offerNotificationData,
            freeItem = freeItem,
            bogof = bogof,
            itemLevelDiscountWithValueOff = itemLevelDiscountWithValueOff,
            itemLevelDiscountWithPercentOff = itemLevelDiscountWithPercentOff,
            none = none
        )

    /**
     * These providers are stateless objects that return the same message object every time, so one
     * instance serves every call.
     */
    private object FreeItemProvider :
        () -> DisplayItemSelectorVariationOfferMessage.FreeItem {
        override fun invoke(): DisplayItemSelectorVariationOfferMessage.FreeItem =
            DisplayItemSelectorVariationOfferMessage.FreeItem
    }

    private object BogofProvider : () -> DisplayItemSelectorVariationOfferMessage.Bogof {
        override fun invoke(): DisplayItemSelectorVariationOfferMessage.Bogof =
            DisplayItemSelectorVariationOfferMessage.Bogof
    }

    private object NoneProvider : () -> DisplayItemSelectorVariationOfferMessage.None {
        override fun invoke(): DisplayItemSelectorVariationOfferMessage.None =
            DisplayItemSelectorVariationOfferMessage.None
    }
}
