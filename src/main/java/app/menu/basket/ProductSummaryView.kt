/*
 * A display contract for a product summary covering item binding with a click listener, quantity,
 * availability, price and description.
 */
package app.menu.basket

import com.renvalio.menu.model.DisplayItem

interface ProductSummaryView {

    fun showDescription2(text: String)

    fun bindItem(data: DisplayItem, clickListener: (DisplayItem) -> Unit)

    fun setQuantity(quantity: Int)

    fun setAvailable(available: Boolean)

    fun setPrice(text: String)
}
