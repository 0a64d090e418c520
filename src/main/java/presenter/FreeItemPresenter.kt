package presenter

import freeitem.FreeItemEffect
import menu.freeitem.DomainFreeItem

/**
 * Binds the free item sheet: the offer's title and subtitle, then either the one product with its
 * name and image or the list of products to pick from. Cloudinary images are loaded by path for
 * the restaurant, others by their address.
 */
class FreeItemPresenter(
    private val view: FreeItemView,
    private val listener: Listener
) {

    fun showSingleProduct(effect: FreeItemEffect.SingleProduct) {
        bindHeader(effect.freeItem)
        view.hideProducts()
        view.setProductName(effect.product.name)
        val image = effect.product.images.firstOrNull()
        when {
            image == null -> view.hideProductImage()
            image.provider == "Cloudinary" || image.provider == "Cloudinaryv2" ->
                view.showMenuItemImage(image.url, effect.freeItem.restaurantId)
            else -> view.showProductImage(image.url)
        }
    }

    fun showMultipleProducts(effect: FreeItemEffect.MultipleProducts) {
        bindHeader(effect.freeItem)
        view.hideProductName()
        view.hideProductImage()
        view.showProducts(effect.freeItem.freeItems) { listener.onProductSelected(it) }
    }

    private fun bindHeader(freeItem: DomainFreeItem) {
        view.setTitle(freeItem.title)
        view.setSubtitle(freeItem.subtitle)
        view.setOnAddToOrderClickListener { listener.onAddToOrder() }
        view.setOnDeclineClickListener { listener.onDeclined() }
    }

    interface Listener {

        fun onDeclined()

        fun onProductSelected(selectedProduct: DomainFreeItem.FreeItem)

        fun onAddToOrder()
    }
}
