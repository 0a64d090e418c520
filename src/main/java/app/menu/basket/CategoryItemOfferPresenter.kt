/*
 * Turns a category item offer message into its label text, choosing the resolver call by the
 * message's subtype. Each non-empty label is logged with its discount type title at the category
 * item offer label place, then returned to the caller. Value-off discounts are first formatted by
 * the discount formatter before the resolver builds their label.
 */
package app.menu.basket

import app.discounttype.DiscountType.BOGOF
import app.discounttype.DiscountType.FREE_ITEM
import app.discounttype.DiscountType.ITEM_LEVEL_DISCOUNT
import app.menu.basket2.DiscountFormatter
import app.menu.holder.OfferMessageProvider
import app.menu.offerlogging.OfferLogEvent
import app.menu.offerlogging.OfferLogPlace.CATEGORY_ITEM_OFFER_LABEL
import app.menu.offerlogging.OfferLogger
import com.renvalio.menu.model.DisplayCategoryItemOfferMessage
import com.renvalio.menu.model.DisplayCategoryItemOfferMessage.Bogof
import com.renvalio.menu.model.DisplayCategoryItemOfferMessage.FreeItem
import com.renvalio.menu.model.DisplayCategoryItemOfferMessage.ItemLevelDiscount

class CategoryItemOfferPresenter(
    private val categoryItemOfferTextResolver: OfferMessageProvider,
    private val formatItemLevelDiscountWithValueOff: DiscountFormatter,
    private val logOffer: OfferLogger
) {

    fun resolveOfferLabel(offerMessage: DisplayCategoryItemOfferMessage): String = with(offerMessage) {
        // The redemption-capped branches come before the plain FreeItem and Bogof branches, so a
        // message with maximumRedemptions set always gets the capped wording; the second pair
        // value is used only as the logged offer type.
        val (offerLabel, discountType) = when {
            this is FreeItem && maximumRedemptions != null ->
                Pair(categoryItemOfferTextResolver.getCategoryOfferMaxRedemptionsMessage(maximumRedemptions), FREE_ITEM.title)
            this is FreeItem ->
                Pair(categoryItemOfferTextResolver.getCategoryItemOfferMessage(), FREE_ITEM.title)
            this is Bogof && maximumRedemptions != null ->
                Pair(categoryItemOfferTextResolver.getBogofMaxRedemptionsMessage(maximumRedemptions), BOGOF.title)
            this is Bogof ->
                Pair(categoryItemOfferTextResolver.getBogofMessage(), BOGOF.title)
            this is ItemLevelDiscount.WithPercentOff ->
                Pair(categoryItemOfferTextResolver.getItemLevelDiscountMessage(percentOff), ITEM_LEVEL_DISCOUNT.title)
            this is ItemLevelDiscount.WithValueOff ->
                Pair(
                    categoryItemOfferTextResolver.getItemLevelDiscountMessageFormatted(
                        formatItemLevelDiscountWithValueOff.formatDiscount(valueOff)
                    ),
                    ITEM_LEVEL_DISCOUNT.title
                )
            else ->
                Pair("", "")
        }

        // An unmatched subtype yields an empty label, which is returned without logging; an empty
        // string from the resolver is skipped the same way.
        if (offerLabel.isNotEmpty()) {
            logOffer.log(
                OfferLogEvent(
                    offerType = discountType,
                    placeName = CATEGORY_ITEM_OFFER_LABEL.placeName,
                    offerText = offerLabel
                )
            )
        }
        offerLabel
    }
}
