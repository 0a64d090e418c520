/*
 * Binds one dish item to a dish view, with the quick-add highlights feature deciding most layout
 * choices. It sets labels, title and price, then picks unavailable, stepper or add-to-basket
 * controls from the offline and complex flags, and finally loads the image and description. The
 * click listener goes to the add button and quantity stepper, while the add-to-basket listener
 * goes only to simple items under the highlights feature.
 */
package app.menu.basket

import android.content.Context
import app.format.PriceFormatter
import app.menu.features.MenuOneAppQuickAddHighlightsFeature
import app.res.MenuStrings.popular_tag
import com.renvalio.menu.domain.model.DishType
import com.renvalio.menu.model.DisplayDishItem
import com.renvalio.menu.ui.widget.Labels
import feature.flags2.FeatureFlag
import app.featureflags.FeatureFlagManager
import app.menu.productinfo.InitialProductInfoFormatter
import app.menu.productinfo.ProductInfoSection

class DishItemPresenter(
    private val context: Context,
    private val moneyFormatter: PriceFormatter,
    private val initialProductInfoFormatter: InitialProductInfoFormatter,
    private val menuOneAppQuickAddHighlightsFeature: MenuOneAppQuickAddHighlightsFeature,
    private val featureFlagManager: FeatureFlagManager
) {
    fun bind(
        displayDishItem: DisplayDishItem,
        quantity: Int,
        dishView: DishView,
        clickListener: (dishItem: DisplayDishItem, quantity: Int) -> Unit,
        addToBasketListener: (dishItem: DisplayDishItem) -> Unit
    ) {
        if (displayDishItem.isMaxHeight && !isQuickAddHighlightsEnabled()) {
            dishView.hideUnavailableBadge()
        }
        if (!isQuickAddHighlightsEnabled()) {
            dishView.setDietaryLabel(displayDishItem.category)
        }
        bindTitle(displayDishItem, dishView)
        dishView.setPrice(moneyFormatter.formatPrice(displayDishItem.price, true))
        // Offline items never get the add button; with highlights on they still show the quick-add
        // counter and quantity controls but no stepper, otherwise unavailable controls replace the
        // quantity.
        if (displayDishItem.isOffline) {
            dishView.showUnavailable()
            if (isQuickAddHighlightsEnabled()) {
                dishView.showQuickAddCounter()
                dishView.showQuantityControls()
                dishView.hideStepper()
            } else {
                dishView.showUnavailableControls()
                dishView.hideDishQuantity()
            }
        } else {
            dishView.showAddButton(displayDishItem, quantity, clickListener)

            if (isQuickAddHighlightsEnabled()) {
                dishView.showHighlights()
                // Complex items get the quantity stepper driven by the passed quantity, while
                // simple items use their own basketQuantity for the label and add straight to the
                // basket.
                if (displayDishItem.isComplex) {
                    dishView.hideQuantityLabel()
                    dishView.hideStepper()
                    dishView.showQuantityStepper(displayDishItem, quantity, clickListener)
                } else {
                    dishView.showAddToBasket(displayDishItem, addToBasketListener)
                    bindQuantity(displayDishItem.basketQuantity, dishView)
                }
            } else {
                dishView.hideHighlights()
                dishView.hideTypeTag()

                when (displayDishItem.type) {
                    is DishType.Popular -> dishView.showPopularTag(context.getString(popular_tag))
                    is DishType.Navigation, is DishType.Unknown -> dishView.hideBadge()
                }
            }
        }

        bindImage(displayDishItem, dishView)
        bindDescription(displayDishItem, dishView)
    }

    /**
     * Prefers the image whose provider is exactly "Cloudinaryv2", loaded through setImageUrl when
     * the aspect-ratio flag is on and loadImage otherwise; with neither provider present the image
     * is hidden.
     */
    private fun bindImage(item: DisplayDishItem, dishView: DishView) {
        val aspectRatioSupported = featureFlagManager.isEnabled(FeatureFlag.DISH_IMAGE_ASPECT_RATIO)
        val image =
            item.images.find { it.provider == "Cloudinaryv2" }

        if (image != null) {
            if (aspectRatioSupported) {
                dishView.setImageUrl(image.url)
            } else {
                dishView.loadImage(image.url)
            }
            return
        }
        // Fall back to the legacy Cloudinary image source.
        val oldImage = item.images.find { it.provider == "Cloudinary" }
        if (oldImage != null) {
            // The legacy image goes through setImageUrlWithAspect together with the item's
            // restaurantId, whatever the aspect-ratio flag says.
            dishView.setImageUrlWithAspect(oldImage.url, item.restaurantId)
            return
        }
        dishView.hideImage()
    }

    private fun bindDescription(dishItem: DisplayDishItem, dishView: DishView) {
        val information = dishItem.initialProductInformation
        val servings = dishItem.caloriesAndServings
        // Only the calories-and-servings and deposit sections are requested from the formatter; a
        // blank result, empty or whitespace, hides the description and, with highlights on, shows
        // the quick-add badge instead.
        val description =
            initialProductInfoFormatter.format(
                information, servings, context.resources,
                listOf(ProductInfoSection.CaloriesAndServings, ProductInfoSection.Deposit)
            )
        if (description.isBlank()) {
            dishView.hideDescription()
            if (isQuickAddHighlightsEnabled()) {
                dishView.showQuickAddBadge()
            }
        } else {
            dishView.setDescription(description)
        }
    }

    private fun bindQuantity(quantity: Int, dishView: DishView) {
        // A zero quantity hides both the label and the stepper; any other value shows the controls
        // and the count.
        if (quantity == 0) {
            dishView.hideQuantityLabel()
            dishView.hideStepper()
        } else {
            dishView.showQuantityControls()
            dishView.setQuantity(quantity)
        }
    }

    private fun bindTitle(item: DisplayDishItem, dishView: DishView) {
        // An item named "Burger" with variation "Large" gets the title "Burger - Large"; an empty
        // variation leaves just the name. Alcohol-labelled items route the title through
        // showAlcoholTitle instead of setSubtitle.
        val title = if (item.variationName.isEmpty()) {
            item.itemName
        } else {
            "${item.itemName} - ${item.variationName}"
        }
        if (item.labels.contains(Labels.Type.Alcohol)) {
            dishView.showAlcoholTitle(title)
        } else {
            dishView.setSubtitle(title)
        }
    }

    private fun isQuickAddHighlightsEnabled() = menuOneAppQuickAddHighlightsFeature.isEnabled()
}
