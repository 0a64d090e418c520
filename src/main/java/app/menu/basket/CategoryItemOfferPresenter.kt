package app.menu.basket

import app.discounttype.DiscountType.BOGOF
import app.discounttype.DiscountType.FREE_ITEM
import app.discounttype.DiscountType.ITEM_LEVEL_DISCOUNT
import app.menu.basket2.DiscountFormatter
import app.menu.holder.OfferMessageProvider
import app.offers.logging.OfferLogEvent
import app.offers.logging.OfferLogPlace.CATEGORY_ITEM_OFFER_LABEL
import app.offers.logging.OfferLogger
import com.renvalio.menu.model.DisplayCategoryItemOfferMessage
import com.renvalio.menu.model.DisplayCategoryItemOfferMessage.Bogof
import com.renvalio.menu.model.DisplayCategoryItemOfferMessage.FreeItem
import com.renvalio.menu.model.DisplayCategoryItemOfferMessage.ItemLevelDiscount

class CategoryItemOfferPresenter(
    private val categoryItemOfferTextResolver: OfferMessageProvider,
    private val formatItemLevelDiscountWithValueOff: DiscountFormatter,
    private val logOffer: OfferLogger
) {

    /**
     * Returns the label text for an offer and logs it. Unhandled message types give an empty
     * string.
     */
    fun resolveOfferLabel(offerMessage: DisplayCategoryItemOfferMessage): String = with(offerMessage) {
        // Variants with maxRedemptions are checked before the plain ones, so a FreeItem or Bogof
        // with a limit gets the limit message.
        val (offerLabel, discountType) = when {
            this is FreeItem && maxRedemptions != null ->
                Pair(categoryItemOfferTextResolver.categoryOfferMaxRedemptionsMessage(maxRedemptions), FREE_ITEM.title)
            this is FreeItem ->
                Pair(categoryItemOfferTextResolver.categoryItemOfferMessage(), FREE_ITEM.title)
            this is Bogof && maxRedemptions != null ->
                Pair(categoryItemOfferTextResolver.bogofMaxRedemptionsMessage(maxRedemptions), BOGOF.title)
            this is Bogof ->
                Pair(categoryItemOfferTextResolver.bogofMessage(), BOGOF.title)
            this is ItemLevelDiscount.WithPercentOff ->
                Pair(categoryItemOfferTextResolver.itemLevelDiscountMessage(percentOff), ITEM_LEVEL_DISCOUNT.title)
            // The value off is formatted first, then wrapped in the item-level discount message.
            this is ItemLevelDiscount.WithValueOff ->
                Pair(
                    categoryItemOfferTextResolver.itemLevelDiscountMessageFormatted(
                        formatItemLevelDiscountWithValueOff.formatDiscount(valueOff)
                    ),
                    ITEM_LEVEL_DISCOUNT.title
                )
            else ->
                Pair("", "")
        }

        // Only non-empty labels are logged, once per call.
        if (offerLabel.isNotEmpty()) {
            logOffer.log(
                OfferLogEvent(
                    discountType = discountType,
                    placeLabel = CATEGORY_ITEM_OFFER_LABEL.placeName,
                    offerLabel = offerLabel
                )
            )
        }
        offerLabel
    }
}
