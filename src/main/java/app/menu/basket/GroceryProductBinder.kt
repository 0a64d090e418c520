/*
 * Binds a grocery list product card. It first runs the shared GroceryItemBinder steps, then
 * toggles the action controls by the hasPrice argument, then picks the product image from the
 * item's image sources. A FeatureFlagManager flag decides how an image from the preferred provider
 * is displayed. The information line covers calories and servings plus deposit.
 */
package app.menu.basket

import android.content.Context
import app.format.PriceFormatter
import app.menu.productinfo.InitialProductInfoFormatter
import app.menu.productinfo.ProductInfoSection
import com.renvalio.menu.model.DisplayItem
import com.renvalio.menu.model.GroceryItem
import com.renvalio.menu.model.ProductItem
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag

class GroceryProductBinder(
    moneyFormatter: PriceFormatter,
    private val context: Context,
    resolveCategoryItemOfferText: CategoryItemOfferPresenter,
    initialProductInfoFormatter: InitialProductInfoFormatter,
    private val featureFlagManager: FeatureFlagManager,
) : GroceryItemBinder(moneyFormatter, context, resolveCategoryItemOfferText, initialProductInfoFormatter) {

    /**
     * Builds a new list on each read; bindInformationLine reads it once per bind.
     */
    override val informationRows: List<ProductInfoSection>
        get() = listOf(ProductInfoSection.CaloriesAndServings, ProductInfoSection.Deposit)

    fun bindProduct(
        data: GroceryItem.DisplayGroceryListProductItem,
        view: ProductCardActions,
        clickListener: (DisplayItem) -> Unit,
        addToBasketListener: (ProductItem) -> Unit,
        hasPrice: Boolean,
    ) {
        // The shared steps run first, so the actions and the image are applied to the view after
        // them.
        bindItem(data, view, clickListener, addToBasketListener)
        if (hasPrice) view.showActions() else view.hideActions()
        bindProductImage(view, data)
    }

    // Prefers a "Cloudinaryv2" image, falls back to "Cloudinary", otherwise shows the error state.
    private fun bindProductImage(view: ProductCardView, data: GroceryItem.DisplayGroceryListProductItem) {
        // The flag is read on every bind, so a change takes effect at the next bind; it only
        // affects the branch for the first provider.
        val showPlaceholderImage = featureFlagManager.isEnabled(FeatureFlag.DISH_IMAGE_ASPECT_RATIO)
        when {
            data.imageSources.any { it.provider == "Cloudinaryv2" } -> {
                // first cannot throw here because the any check above found a match; if several
                // sources share the provider, the first in list order wins.
                val url = data.imageSources.first { it.provider == "Cloudinaryv2" }.url
                if (showPlaceholderImage) view.showPlaceholderImage(url) else view.showImage(url)
            }
            data.imageSources.any { it.provider == "Cloudinary" } -> {
                val url = data.imageSources.first { it.provider == "Cloudinary" }.url
                // The fallback provider always uses showImageUrl, whatever the flag says.
                view.showImageUrl(url)
            }
            else -> view.showError()
        }
    }

}
