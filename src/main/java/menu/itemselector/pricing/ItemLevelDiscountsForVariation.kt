/*
 * Returns the ItemLevelDiscount markers stored under the variation's id whose offerId matches; an
 * id with no entry, or no match, gives an empty list.
 */
package menu.itemselector.pricing

import app.menu.domain.DomainItemVariation
import com.renvalio.menu.model.DisplayItemSelectorVariationOfferMessage.ItemLevelDiscount
import menu.display.BasketMarker

class ItemLevelDiscountsForVariation {

    fun getDiscounts(
        idsToOfferMessages: LinkedHashMap<String, List<BasketMarker>>,
        variation: DomainItemVariation,
        offerId: String
    ) = idsToOfferMessages[variation.id]
        ?.mapNotNull {
            (it as? ItemLevelDiscount)?.takeIf { discount -> discount.offerId == offerId }
        }.orEmpty()
}
