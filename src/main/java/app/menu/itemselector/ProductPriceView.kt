package app.menu.itemselector

/**
 * Price, discount and quantity labels; each can be set independently.
 */
interface ProductPriceView {
    fun setPrice(priceText: String)
    fun setDiscountText(text: String)
    fun hideDiscount()

    fun setQuantityText(text: String)
    fun hidePriceLabel()
}
