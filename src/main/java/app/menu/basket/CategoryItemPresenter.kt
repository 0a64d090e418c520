/*
 * Fills a CategoryProductView for a menu product row and a ProductSummaryView for a basket summary
 * row from the menu display models. bindProductItem makes a fixed sequence of view calls. Its
 * branches depend on the quick-add feature, on whether the item is in the basket or removable, and
 * on whether it carries the alcohol label. The price string is formatted once and passed to both
 * setPrice and showItemPrice. showItemPrice may swap in a discount description and log an offer
 * event. Image choice also reads the aspect-ratio feature flag.
 */
package app.menu.basket

import android.content.Context
import app.format.PriceFormatter
import app.image.ImageLoader
import app.menu.features.MenuOneAppQuickAddFeature
import app.menu.productinfo.InitialProductInfoFormatter
import app.res.MenuStrings
import app.discounttype.DiscountType
import app.menu.offerlogging.OfferLogDescriptions
import app.menu.offerlogging.OfferLogEvent
import app.menu.offerlogging.OfferLogPlace
import app.menu.offerlogging.OfferLogger
import com.renvalio.menu.model.DisplayCategoryBasketItem
import com.renvalio.menu.model.DisplayCategoryItemOfferMessage
import com.renvalio.menu.model.DisplayCategoryProductItem
import com.renvalio.menu.model.DisplayItem
import com.renvalio.menu.ui.widget.Labels
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag

class CategoryItemPresenter(
    private val iconFactory: ImageLoader,
    private val moneyFormatter: PriceFormatter,
    private val context: Context,
    private val initialProductInfoFormatter: InitialProductInfoFormatter,
    private val resolveContentDescriptionForPrices: PriceDiscountFormatter,
    private val featureFlagManager: FeatureFlagManager,
    private val resolveCategoryItemOfferText: CategoryItemOfferPresenter,
    private val logOffer: OfferLogger,
    private val oneAppQuickAddFeature: MenuOneAppQuickAddFeature,
) {

    /**
     * Most elements are explicitly shown or hidden on each call, so binding the same view again
     * for another item overwrites the earlier item's state.
     */
    fun bindProductItem(
        data: DisplayCategoryProductItem,
        view: CategoryProductView,
        isDividerVisible: Boolean = false,
        clickListener: ((DisplayItem) -> Unit),
        addToBasketListener: (item: DisplayCategoryProductItem) -> Unit
    ) {
        view.bindItem(data, clickListener)

        // With quick add on, an item already in the basket hides the quantity controls. Otherwise
        // a removable item gets the remove control wired to clickListener, and any other item gets
        // the add control plus a quantity. With quick add off, the controls are always hidden.
        if (oneAppQuickAddFeature.isEnabled()) {
            if (data.isInBasket) {
                view.hideQuantityControls()
            } else {
                view.showQuantityControls()

                if (data.isRemovable) {
                    view.showRemoveFromBasket(data, clickListener)
                } else {
                    view.showAddToBasketControl(data, addToBasketListener)
                    // A quantity of 0 shows the add button instead of a count.
                    showQuantity(data.quantity, view)
                }
            }
        } else {
            view.hideQuantityControls()
        }


        showDescription(view, data)

        // Formatted without a currency symbol. This string, possibly wrapped in the from wording
        // below, is what both setPrice and showItemPrice receive.
        var price = moneyFormatter.formatPriceWithoutSymbol(data.price)

        when {
            data.isRemovable -> {
                showAlcoholFlag(data, view)

                // Only removable items can get the prefix; the localized from_value format takes
                // the formatted price as its argument.
                if (data.showFromPrefix) {
                    price = context.getString(MenuStrings.from_value, price)
                }
            }
            else -> {
                // A non-removable item under quick add uses the same name/alcohol split as
                // removable items. Otherwise the name is shown together with the quantity, using
                // the alcohol variant when that label is present.
                if (oneAppQuickAddFeature.isEnabled()) {
                    showAlcoholFlag(data, view)
                } else if (data.labels.contains(Labels.Type.Alcohol)) {
                    view.showAlcoholItem(data.name, data.quantity)
                } else {
                    view.showItemCount(data.name, data.quantity)
                }
            }
        }

        view.setPrice(price)

        if (data.note.isNullOrEmpty()) {
            view.hideNote()
        } else {
            view.showNote(data.note)
        }

        showCaloriesAndServings(view, data)

        // Cleared before adding so labels from an earlier bind on the same view do not remain.
        view.clearLabels()
        data.labels.forEach {
            // Alcohol is skipped because every branch above already reflects it through
            // showAlcoholName or showAlcoholItem.
            if (it != Labels.Type.Alcohol) {
                view.showLabel(it, iconFactory)
            }
        }

        // The remove control follows isInBasket alone, independent of the quick-add branch above.
        if (data.isInBasket) {
            view.showRemoveControl()
        } else {
            view.hideRemoveControl()
        }

        showImages(view, data)

        if (isDividerVisible) {
            view.showDivider()
        } else {
            view.hideDivider()
        }

        showOfferMessage(view, data.offerMessage)

        showItemPrice(view, data, price)
    }

    /**
     * Uses the search category name as the description; a blank or whitespace-only name hides it.
     */
    private fun showDescription(
        view: CategoryProductView,
        product: DisplayCategoryProductItem
    ) = if (product.searchCategoryName.isBlank()) {
        view.hideDescription()
    } else {
        view.showDescription(product.searchCategoryName)
    }

    private fun showImages(
        view: CategoryProductView,
        product: DisplayCategoryProductItem
    ) {

        // Read before the lookup, but it matters only when a Cloudinaryv2 image exists.
        val aspectRatioIsEnabled = featureFlagManager.isEnabled(FeatureFlag.DISH_IMAGE_ASPECT_RATIO)

        // The quick-add control is shown whenever the feature is on, even if no image is found
        // below.
        if (oneAppQuickAddFeature.isEnabled()) {
            view.showQuickAddControl()
        }

        // A Cloudinaryv2 image wins over a Cloudinary one regardless of list order. The return
        // leaves showImages from inside let, so hideImage is reached only when neither type is
        // present.
        product.images.firstOrNull { it.type == "Cloudinaryv2" }?.let {
            if (aspectRatioIsEnabled) {
                view.showLargeImage(it.url)
            } else {
                view.showSmallImage(it.url)
            }
            return
        }

        // Falls back to the first Cloudinary image, which has its own view call.
        product.images.firstOrNull { it.type == "Cloudinary" }?.let {
            view.showCloudinaryImage(it.url)
            return
        }

        view.hideImage()
    }

    private fun showCaloriesAndServings(
        view: CategoryProductView,
        product: DisplayCategoryProductItem
    ) {
        val information = product.information
        val caloriesAndServings = product.caloriesAndServings
        val resources = context.resources
        // The formatter combines information and calories/servings with the Android resources.
        // Only whether its result is blank decides between hiding and showing.
        val accessoryText =
            initialProductInfoFormatter.format(information, caloriesAndServings, resources)

        val isBlank = accessoryText.isBlank()

        if (isBlank) {
            view.hideServings()
        } else if (!isBlank) {
            view.showServings(accessoryText)
        }
    }

    /**
     * Binds a basket summary row: the note, the total price formatted with the true flag, the
     * quantity, and availability taken directly from esysEnabled.
     */
    fun bindBasketItem(
        data: DisplayCategoryBasketItem,
        view: ProductSummaryView,
        esysEnabled: Boolean,
        clickListener: (DisplayItem) -> Unit
    ) {
        view.bindItem(data, clickListener)

        showBasketItemNote(view, data)

        val totalPrice = data.price
        view.setPrice(moneyFormatter.formatPrice(totalPrice, true))

        view.setQuantity(data.quantity)

        view.setAvailable(esysEnabled)
    }

    private fun showBasketItemNote(
        view: ProductSummaryView,
        item: DisplayCategoryBasketItem
    ) {
        val description = item.extras

        var newText = description

        // When extras are blank and the item is flagged as without extras, the localized
        // without-extras text is shown in parentheses. Blank extras without that flag are passed
        // on unchanged.
        if (description.isBlank() && item.isWithoutExtras) {
            newText = "(${context.getString(MenuStrings.menu_without_extras)})"
        }

        view.showDescription2(newText)
    }

    private fun showOfferMessage(
        view: CategoryProductView,
        displayCategoryOffer: DisplayCategoryItemOfferMessage
    ) {
        // Only whether the resolved label is empty decides visibility; the quick-add feature picks
        // which pair of show/hide calls is used.
        val offerText = resolveCategoryItemOfferText.resolveOfferLabel(displayCategoryOffer)

        if (offerText.isNotEmpty()) {
            if (oneAppQuickAddFeature.isEnabled()) {
                view.showOfferMessage(offerText)
            } else {
                view.showOfferText(offerText)
            }
        } else {
            if (oneAppQuickAddFeature.isEnabled()) {
                view.hideOfferMessageIcon()
            } else {
                view.hideOfferMessage()
            }
        }
    }

    /**
     * Shows either a plain price label or a discount. The discount path applies only when the item
     * is not in the basket and an original price exists.
     */
    private fun showItemPrice(
        view: CategoryProductView,
        product: DisplayCategoryProductItem,
        price: String
    ) {
        val originalPrice = product.originalPrice

        // The price here may already carry the from wording added in bindProductItem.
        if (product.isInBasket || originalPrice == null) {
            view.hideQuantity()
            view.showPriceLabel(price)
        } else {
            // The original price is formatted the same way as price and shown via showTitle. The
            // price label then receives a description that combines both prices.
            val formattedOriginalPrice = moneyFormatter.formatPriceWithoutSymbol(originalPrice)
            val contentDescription = resolveContentDescriptionForPrices.formatDiscountDescription(
                priceBeforeDiscountText = formattedOriginalPrice,
                priceText = price,
                priceBeforeDiscount = originalPrice,
                price = product.price
            )
            view.showTitle(formattedOriginalPrice)
            view.showPriceLabel(contentDescription)

            // Logged on every bind that takes the discount path, so rebinding the same row logs
            // again.
            logOffer(
                OfferLogEvent(
                    offerType = DiscountType.ITEM_LEVEL_DISCOUNT.title,
                    placeName = OfferLogPlace.CATEGORY_ITEM_STRIKETHROUGH_PRICE.placeName,
                    offerText = formattedOriginalPrice,
                    description = OfferLogDescriptions.strikethroughDescription(price, formattedOriginalPrice)
                )
            )
        }
    }

    /**
     * Alcohol-labelled products use the alcohol name variant; all others use the plain name.
     */
    private fun showAlcoholFlag(product: DisplayCategoryProductItem, view: CategoryProductView) =
        when {
            product.labels.contains(Labels.Type.Alcohol) -> {
                view.showAlcoholName(product.name)
            }
            else -> {
                view.showName(product.name)
            }
        }

    /**
     * Zero shows the add button; any other value, including a negative one, goes to setQuantity.
     */
    private fun showQuantity(quantity: Int, view: CategoryProductView) {
        when (quantity) {
            0 -> {
                view.showAddButton()
            }
            else -> {
                view.setQuantity(quantity)
            }
        }
    }
}
