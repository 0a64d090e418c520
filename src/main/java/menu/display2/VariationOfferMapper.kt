/*
 * Picks the item-selector offer message for one variation from the category-level message stored
 * under that variation's id.
 */
package menu.display2

import com.renvalio.menu.model.DisplayCategoryItemOfferMessage
import com.renvalio.menu.model.DisplayItemSelectorVariationOfferMessage

class VariationOfferMapper {
    fun getVariationOfferMessage(
        allVariationsHaveOfferMessages: Boolean,
        categoryItemOfferMessageMap: Map<String, DisplayCategoryItemOfferMessage?>,
        variationId: String,
    ): DisplayItemSelectorVariationOfferMessage {
        val categoryItemOfferMessage = categoryItemOfferMessageMap[variationId]
        // When every variation has an offer message, the result is always None. Otherwise
        // FreeItem, Bogof and both discount kinds map to their matching selector message, with
        // percentOff or valueOff carried over through the smart cast. A missing key, a null value
        // or any other message type gives None.
        return when {
            allVariationsHaveOfferMessages.not() && (categoryItemOfferMessage is DisplayCategoryItemOfferMessage.FreeItem) -> {
                DisplayItemSelectorVariationOfferMessage.FreeItem
            }
            allVariationsHaveOfferMessages.not() && (categoryItemOfferMessage is DisplayCategoryItemOfferMessage.Bogof) -> {
                DisplayItemSelectorVariationOfferMessage.Bogof
            }
            allVariationsHaveOfferMessages.not() && (categoryItemOfferMessage is DisplayCategoryItemOfferMessage.ItemLevelDiscount.WithPercentOff) -> {
                DisplayItemSelectorVariationOfferMessage.ItemLevelDiscount.WithPercentOff(categoryItemOfferMessage.percentOff)
            }
            allVariationsHaveOfferMessages.not() && (categoryItemOfferMessage is DisplayCategoryItemOfferMessage.ItemLevelDiscount.WithValueOff) -> {
                DisplayItemSelectorVariationOfferMessage.ItemLevelDiscount.WithValueOff(categoryItemOfferMessage.valueOff)
            }
            else -> {
                DisplayItemSelectorVariationOfferMessage.None
            }
        }
    }
}
