/*
 * Binds one basket line on a BasketItemView: name, quantity, prices, add action, detail summary
 * and offer status. Only the first entry of the item's offers list affects prices and status, and
 * later offers are ignored. Detail text comes from ComplexItemSummary, the discounted amount from
 * GetPriceAfterDiscount, and the discount description text from PriceDiscountFormatter.
 */
package app.menu.basket

import app.format.PriceFormatter
import app.menu.price.GetPriceAfterDiscount
import menu.display.DisplayBasketItem2
import menu.display.ItemDiscount

class PriceSummaryBinder(
    private val moneyFormatter: PriceFormatter,
    private val handleSummaryDetails: ComplexItemSummary,
    private val getPriceAfterDiscount: GetPriceAfterDiscount,
    private val resolveContentDescriptionForPrices: PriceDiscountFormatter,
) {

    fun bindSummary(
        data: DisplayBasketItem2,
        view: BasketItemView,
        expandClickListener: (item: DisplayBasketItem2) -> Unit,
        clickListener: (data: DisplayBasketItem2) -> Unit,
    ) {
        // Age-restricted items show their name through showTitle, and others through showName.
        if (data.isAgeRestricted) view.showTitle(data.name) else view.showName(data.name)
        view.setQuantity(data.quantity)
        bindPrices(view, data)
        view.showAddToBasket(data, clickListener)
        handleSummaryDetails.bindComplexItems(data, view, expandClickListener)
        bindFeeStatus(view, data.offers)
    }

    private fun bindFeeStatus(view: BasketItemView, offers: List<ItemDiscount>) {
        // An empty offers list gives null and falls through to the else branch.
        when (val offer = offers.firstOrNull()) {
            is ItemDiscount.FreeItem -> {
                view.showEmptyState()
                // A free item passes the offer's own value, formatted as a price, to showDetail.
                view.showDetail(moneyFormatter.formatPrice(offer.value, true))
            }
            is ItemDiscount.ItemLevelDiscount -> {
                view.hideLoading()
                view.showLoading()
            }
            else -> {
                view.showControls()
                view.showLoading()
            }
        }
    }

    private fun bindPrices(view: BasketItemView, data: DisplayBasketItem2) {
        val totalPrice = moneyFormatter.formatPrice(data.totalPrice, true)

        // With an item-level discount, the discounted total becomes the main price and the
        // undiscounted total goes to showNote; a total of 10 with a discount yielding 8 shows 8 as
        // the price and 10 as the note.
        when (val offer = data.offers.firstOrNull()) {
            is ItemDiscount.ItemLevelDiscount -> {
                val priceWithDiscount = getPriceAfterDiscount(data.totalPrice, offer.value)
                val formattedDiscountPrice = moneyFormatter.formatPrice(priceWithDiscount, true)
                view.setPrice(formattedDiscountPrice)
                view.showNote(totalPrice)
                // The description formatter receives both formatted texts and both raw amounts.
                view.showSubtitle(
                    resolveContentDescriptionForPrices.formatDiscountDescription(
                        priceBeforeDiscountText = totalPrice,
                        priceText = formattedDiscountPrice,
                        priceBeforeDiscount = data.totalPrice,
                        price = priceWithDiscount
                    )
                )
            }
            else -> {
                // Without an item-level discount, the same total text goes to setPrice and
                // showSubtitle, and then clearPrice is called.
                view.setPrice(totalPrice)
                view.showSubtitle(totalPrice)
                view.clearPrice()
            }
        }
    }
}
