/*
 * Declares the display calls a basket item screen must accept: text fields, a styled name, price,
 * quantity, controls, loading state and an empty state.
 */
package app.menu.basket

import android.text.SpannableStringBuilder
import menu.display.DisplayBasketItem2

interface BasketItemView {

    fun setQuantity(quantity: Int)

    /**
     * The listener receives the item to add; when it is invoked is left to the implementation.
     */
    fun showAddToBasket(item: DisplayBasketItem2, listener: (item: DisplayBasketItem2) -> Unit)

    fun showEmptyState()

    fun showTitle(title: String)

    fun showDetail(details: String)

    fun showSubtitle(subtitle: String)

    fun showName(name: String)

    fun showStyledText(name: SpannableStringBuilder, spanChipFirstTwoWords: Boolean)

    fun showNote(note: String)

    fun showControls()

    fun hideControls()

    fun showLoading()

    fun hideLoading()

    fun setPrice(price: String)

    fun clearPrice()

}
