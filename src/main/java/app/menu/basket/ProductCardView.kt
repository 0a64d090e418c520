/*
 * Contract a presenter drives to render one product card: loading and error states, title,
 * descriptions, price, quantity, offer text, images, unavailability and an empty state.
 */
package app.menu.basket

import com.renvalio.menu.model.DisplayItem
import com.renvalio.menu.model.ProductItem

interface ProductCardView {
    fun showLoading()
    fun hideLoading()
    /**
     * The click callback is handed the bound DisplayItem, so one listener can serve many cards.
     */
    fun bindItem(item: DisplayItem, onClickBehaviour: (item: DisplayItem) -> Unit)
    fun showAddButton()
    fun hideAddButton()
    fun showTitle(title: String)
    fun showDescription(description: String)
    fun showSecondaryDescription(description: String)
    fun showPriceLabel(priceLabel: String)
    fun showPlaceholderImage(imageUrl: String)
    fun showOfferText(offer: String)
    fun showError()
    fun hideError()
    fun setPrice(price: String)
    fun setQuantity(quantity: Int)
    fun showUnavailable()
    /**
     * Both product methods pass the ProductItem back through the add-button callback, so the
     * caller knows which product to add.
     */
    fun showProductDetails(product: ProductItem, onAddButtonClick: (ProductItem) -> Unit)
    fun showProductWithAction(product: ProductItem, onAddButtonClick: (ProductItem) -> Unit)
    fun showSubtitle(subtitle: String)
    fun showImageUrl(imageUrl: String)
    fun showImage(imageUrl: String)
    fun showEmptyState()
}
