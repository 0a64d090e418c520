/*
 * Fills a product card view from a GroceryItem by running a fixed sequence of steps in bindItem.
 * Each step ends in one of two view calls, chosen from the item's data. Subclasses supply
 * informationRows, which selects the sections the product info formatter puts into the information
 * line.
 */
package app.menu.basket

import android.content.Context
import app.format.PriceFormatter
import app.menu.productinfo.InitialProductInfoFormatter
import app.menu.productinfo.ProductInfoSection
import app.res.MenuStrings
import com.renvalio.menu.model.DisplayItem
import com.renvalio.menu.model.GroceryItem
import com.renvalio.menu.model.ProductItem
import com.renvalio.menu.ui.widget.Labels

/**
 * Abstract only because of informationRows; all binding logic is here, and subclasses call
 * bindItem from their own bind methods.
 */
abstract class GroceryItemBinder(
    private val moneyFormatter: PriceFormatter,
    private val context: Context,
    private val resolveCategoryItemOfferText: CategoryItemOfferPresenter,
    private val initialProductInfoFormatter: InitialProductInfoFormatter,
) {

    fun bindItem(
        data: GroceryItem,
        view: ProductCardView,
        clickListener: (DisplayItem) -> Unit,
        addToBasketListener: (ProductItem) -> Unit,
    ) {

        view.bindItem(data, clickListener)

        // Customisable items get the item click action, and the others get the add-to-basket
        // listener.
        if (data.isCustomisable) {
            view.showProductWithAction(data, clickListener)
        } else {
            view.showProductDetails(data, addToBasketListener)
        }

        bindPrice(view, data)

        // The current price is formatted without a currency symbol; available customisable items
        // wrap it in the from_value string, while unavailable ones keep the bare number.
        var priceText = moneyFormatter.formatPriceWithoutSymbol(data.price)

        if (data.isCustomisable && data.isAvailable) {
            priceText = context.getString(MenuStrings.from_value, priceText)
        }

        view.setPrice(priceText)

        bindAlcoholLabel(view, data)

        if (data.isAvailable) {
            view.hideLoading()
        } else {
            view.showUnavailable()
        }

        // Only a non-zero basket quantity is pushed to the view; zero takes the hideError branch
        // instead.
        if (data.basketQuantity == 0) {
            view.hideError()
        } else {
            view.setQuantity(data.basketQuantity)
        }

        val descriptionText = data.description
        // Null and empty descriptions are treated alike.
        if (descriptionText.isNullOrEmpty()) view.showLoading() else view.showSecondaryDescription(descriptionText)

        bindOfferText(view, data)

        bindInformationLine(view, data)
    }

    /**
     * The formatter gets the item's initial product information, its calories and servings, the
     * app resources and the subclass's informationRows.
     */
    private fun bindInformationLine(view: ProductCardView, data: GroceryItem) {
        val informationString =
            initialProductInfoFormatter.format(
                data.initialProductInformation,
                data.caloriesAndServings,
                context.resources,
                informationRows,
            )

        // A blank result, including one that is only whitespace, takes the showAddButton branch
        // instead of showing text.
        if (informationString.isBlank()) {
            view.showAddButton()
        } else {
            view.showDescription(informationString)
        }
    }

    /**
     * Read on every bindInformationLine call, so a getter-backed override is evaluated once per
     * bind.
     */
    abstract val informationRows: List<ProductInfoSection>

    private fun bindOfferText(
        view: ProductCardView,
        data: GroceryItem,
    ) {
        val offerText = resolveCategoryItemOfferText.resolveOfferLabel(data.offerMessage)
        // An empty offer label takes the showEmptyState branch.
        if (offerText.isNotEmpty()) view.showSubtitle(offerText) else view.showEmptyState()
    }

    private fun bindPrice(
        view: ProductCardView,
        data: GroceryItem,
    ) {
        // Both branches yield data.originalPrice, so price is simply the original price or null.
        val price =
            when {
                data.originalPrice == null -> null
                else          -> data.originalPrice
            }

        if (price != null) {
            view.showPriceLabel(moneyFormatter.formatPriceWithoutSymbol(price.toDouble()))
        } else {
            view.hideAddButton()
        }
    }

    private fun bindAlcoholLabel(view: ProductCardView, data: GroceryItem) {
        // Items that carry the Alcohol label type show their name through showOfferText, and all
        // others through showTitle.
        if (data.labelTypes.contains(Labels.Type.Alcohol)) {
            view.showOfferText(data.name)
        } else {
            view.showTitle(data.name)
        }
    }
}
