/*
 * Turns a category's offer data into the label shown for it, and sends each non-empty label to the
 * offer logger. The checks run in a fixed order. Typed offer messages come first, where FreeItem
 * and Bogof gain a max-redemption note when one is set. Percent and value item-level discounts
 * follow. The two mix-and-match flags are checked last. Each branch yields the label plus a
 * discount-type title that is used only in the log event.
 */
package app.menu.basket2

import android.content.Context
import android.content.res.Resources
import app.discounttype.DiscountType
import app.menu.offerlogging.OfferLogEvent
import app.menu.offerlogging.OfferLogPlace
import app.menu.offerlogging.OfferLogger
import app.res.MenuStrings
import com.renvalio.menu.model.DisplayCategoryOfferMessage

class CategoryOfferFormatter(
    private val formatItemLevelDiscountWithValueOff: DiscountFormatter,
    private val context: Context,
    private val logOffer: OfferLogger
) {

    fun formatOfferMessage(
        offerMessage: DisplayCategoryOfferMessage,
        offerBogof: Boolean,
        offerBogohp: Boolean,
    ): String {

        val resources: Resources = context.resources

        // The capped FreeItem and Bogof cases must stay above their uncapped ones, or
        // maxRedemptions would be silently dropped. The offerBogof and offerBogohp flags are only
        // read when offerMessage matches none of the typed cases, and offerBogof wins when both
        // are true.
        val (message, discountType) = when {
            offerMessage is DisplayCategoryOfferMessage.FreeItem && offerMessage.maxRedemptions != null ->
                resources.getString(
                    MenuStrings.category_offer_max_redemptions_addition,
                    resources.getString(MenuStrings.category_free_item_offer_message),
                    offerMessage.maxRedemptions
                ) to DiscountType.FREE_ITEM.title

            offerMessage is DisplayCategoryOfferMessage.FreeItem ->
                resources.getString(MenuStrings.category_free_item_offer_message) to DiscountType.FREE_ITEM.title

            offerMessage is DisplayCategoryOfferMessage.Bogof && offerMessage.maxRedemptions != null ->
                resources.getString(
                    MenuStrings.category_offer_max_redemptions_addition,
                    resources.getString(MenuStrings.bogof),
                    offerMessage.maxRedemptions
                ) to DiscountType.BOGOF.title

            offerMessage is DisplayCategoryOfferMessage.Bogof ->
                resources.getString(MenuStrings.category_offer_subtitle, resources.getString(MenuStrings.bogof)) to DiscountType.BOGOF.title

            offerMessage is DisplayCategoryOfferMessage.ItemLevelDiscountWithPercentOff ->
                resources.getString(
                    MenuStrings.category_offer_message_for_item_level_discount,
                    resources.getString(MenuStrings.category_offer_message_for_item_level_discount_percent, offerMessage.percentOff)
                ) to DiscountType.ITEM_LEVEL_DISCOUNT.title

            // The value-off amount is formatted by the injected DiscountFormatter rather than a
            // resource. It is then wrapped in the same item-level template as the percent case.
            offerMessage is DisplayCategoryOfferMessage.ItemLevelDiscountWithValueOff ->
                resources.getString(
                    MenuStrings.category_offer_message_for_item_level_discount,
                    formatItemLevelDiscountWithValueOff.formatDiscount(offerMessage.valueOff)
                ) to DiscountType.ITEM_LEVEL_DISCOUNT.title

            // Both flag cases log as BOGOF_MIX_MATCH. If nothing matches, an empty label and type
            // are returned to the caller.
            offerBogof ->
                resources.getString(MenuStrings.category_offer_subtitle, resources.getString(MenuStrings.bogof)) to DiscountType.BOGOF_MIX_MATCH.title

            offerBogohp ->
                resources.getString(MenuStrings.category_offer_subtitle, resources.getString(MenuStrings.bogohp)) to DiscountType.BOGOF_MIX_MATCH.title

            else -> "" to ""
        }

        // Only offers that produced a label are logged.
        if (message.isNotEmpty())
            // The event carries the discount title, the category-label place name and exactly the
            // text this method returns.
            logOffer.log(
                OfferLogEvent(
                    discountType,
                    OfferLogPlace.CATEGORY_OFFER_LABEL.placeName,
                    message
                )
            )

        return message
    }
}
