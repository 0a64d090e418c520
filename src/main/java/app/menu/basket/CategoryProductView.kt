/*
 * Lists the calls CategoryItemPresenter uses to draw a product row: names, price, labels, note,
 * servings, image variants, offer text and basket controls. Several come in pairs that the
 * presenter chooses between by feature flag or item state, such as showOfferMessage versus
 * showOfferText.
 */
package app.menu.basket

import app.image.ImageLoader
import com.renvalio.menu.model.DisplayCategoryProductItem
import com.renvalio.menu.model.DisplayItem
import com.renvalio.menu.ui.widget.Labels

interface CategoryProductView {

    fun clearLabels()

    fun setQuantity(quantity: Int)

    /**
     * Receives the presenter's ImageLoader so the label's icon can be loaded; the presenter never
     * passes the alcohol label here.
     */
    fun showLabel(label: Labels.Type, iconFactory: ImageLoader)

    fun setPrice(price: String)

    fun showNote(note: String)

    fun hideNote()

    fun showName(name: String)

    fun showAlcoholName(name: String)

    fun showQuantityControls()

    fun showAlcoholItem(name: String, quantity: Int)

    fun showItemCount(name: String, quantity: Int)

    fun showDivider()

    fun hideDivider()

    fun hideImage()

    fun showCloudinaryImage(url: String)

    /**
     * The parameter is nullable, but the presenter calls this only with non-blank formatter
     * output.
     */
    fun showServings(servings: String?)

    fun hideServings()

    fun hideRemoveControl()

    fun showRemoveControl()

    fun showDescription(description: String)

    fun hideDescription()

    fun hideQuantityControls()

    fun showRemoveFromBasket(
        product: DisplayCategoryProductItem,
        productClickedListener: (product: DisplayItem) -> Unit
    )

    fun showAddToBasketControl(
        product: DisplayCategoryProductItem,
        addToBasketListener: (item: DisplayCategoryProductItem) -> Unit
    )

    fun showOfferMessage(offerText: String)

    fun showOfferText(offerText: String)

    fun showQuickAddControl()

    fun hideQuantity()

    fun showAddButton()

    /**
     * Receives either the plain price or, for a discounted item, the description built by
     * PriceDiscountFormatter.
     */
    fun showPriceLabel(priceLabelText: String)

    /**
     * The presenter passes the formatted original price of a discounted item here.
     */
    fun showTitle(title: String)

    fun hideOfferMessageIcon()

    fun hideOfferMessage()

    /**
     * For Cloudinaryv2 images the presenter chooses between this and showLargeImage using the
     * image aspect-ratio flag.
     */
    fun showSmallImage(url: String)

    fun showLargeImage(url: String)

    fun bindItem(product: DisplayItem, productClicked: ((DisplayItem) -> Unit))

}
