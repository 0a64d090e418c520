/*
 * Turns one basket item into a BasketItemWithStepperUiState and hands it to a BasketLineView with
 * its callbacks. Price, offer labels and the extra-details text are formatted here. The view never
 * gets the raw item directly; it reaches callers only through the callbacks, which close over it.
 */
package app.menu.basket

import app.basket.ui2.BasketItemWithStepperUiState
import app.format.PriceFormatter
import app.res.MenuStrings
import app.text.TextArg
import app.text.TextResource
import menu.display.DisplayBasketItem2
import menu.display.ItemDiscount

/**
 * Maps [DisplayBasketItem2] to the screen-ready [BasketItemWithStepperUiState] and binds it to a
 * [BasketLineView].
 */
class BasketLinePresenter(private val moneyFormatter: PriceFormatter) {

    /**
     * Builds the whole state in one pass and calls the view once. removeListener is passed through
     * untouched, while the quantity and click callbacks are wrapped so the view deals only in
     * plain values.
     */
    fun bindLine(
        view: BasketLineView,
        data: DisplayBasketItem2,
        removeListener: () -> Unit,
        clickListener: (DisplayBasketItem2) -> Unit,
        updateBasket: (DisplayBasketItem2) -> Unit,
    ) {
        val name = data.name
        val priceText = moneyFormatter.formatPrice(data.totalPrice, true)
        // Each offer becomes a pair of a fixed label resource and its amount text, kept in the
        // order of data.offers.
        val itemLevelLabels = data.offers.map { offer ->
            when (offer) {
                is ItemDiscount.ItemLevelDiscount ->
                    TextResource.fromResource(MenuStrings.basket_item_item_level_discount_text) to formatOffer(offer.value)
                is ItemDiscount.FreeItem ->
                    TextResource.fromResource(MenuStrings.basket_item_free_item_offer_text) to formatOffer(offer.value)
            }
        }
        val visibleDetails = data.details.map { it.label }
        // Takes the full detail count, while visibleDetails still holds every label.
        val detailsLabel = quantityLabel(data.details.size)
        // Offers and details are tested only for emptiness, not for their content.
        val showStatuses = stateFlags(data.offers.isEmpty(), data.details.isEmpty())
        val uiState = BasketItemWithStepperUiState(
            itemName = name,
            itemPrice = priceText,
            offers = itemLevelLabels,
            details = visibleDetails,
            extraDetails = detailsLabel,
            itemNamePadding = showStatuses,
            quantity = data.quantity,
            isAgeRestricted = data.isAlcohol,
        )
        view.showBasketLine(
            state = uiState,
            onRemove = removeListener,
            onQuantityChanged = { newQuantity -> updateBasket(data.copy(quantity = newQuantity)) },
            onClick = { clickListener(data) },
        )
    }

    /**
     * Counts only details beyond the first two: 5 details give the show-more text with count 3,
     * while 0 to 2 details give an empty text.
     */
    private fun quantityLabel(allDetails: Int): TextResource =
        if (allDetails > 2) {
            TextResource.fromResource(
                MenuStrings.complex_item_basket_line_show_more,
                TextArg.Count(allDetails - 2),
            )
        } else {
            TextResource.text("")
        }

    /**
     * Returns 0 only when there are no offers and no details, otherwise 4; bindLine passes the
     * result as itemNamePadding.
     */
    private fun stateFlags(itemLevelHidden: Boolean, detailHidden: Boolean): Int =
        if (itemLevelHidden && detailHidden) 0 else 4

    /**
     * A zero amount gives an empty string. Any other amount, such as 1.5, becomes "-" followed by
     * the formatter's output for 1.5.
     */
    private fun formatOffer(offers: Double): String = if (offers == 0.0) {
        ""
    } else {
        "-${moneyFormatter.formatPrice(offers, true)}"
    }
}
