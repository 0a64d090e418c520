/*
 * Binds a grocery grid product into an ItemOfferView by running the shared GroceryItemBinder
 * binding first and then choosing an image. The DISH_IMAGE_ASPECT_RATIO flag is read on every
 * bind. A Cloudinaryv2 source goes to showPlaceholderImage when the flag is on and to showImage
 * when it is off. A plain Cloudinary source goes to showImageUrl. With neither, hideOffer is
 * called.
 */
package app.menu.basket

import android.content.Context
import app.format.PriceFormatter
import app.menu.productinfo.InitialProductInfoFormatter
import app.menu.productinfo.ProductInfoSection
import com.renvalio.menu.model.DisplayItem
import com.renvalio.menu.model.GroceryItem
import com.renvalio.menu.model.ProductItem
import feature.flags2.FeatureFlag
import app.featureflags.FeatureFlagManager

class ProductGridPresenter(
    moneyFormatter: PriceFormatter,
    private val context: Context,
    resolveCategoryItemOfferText: CategoryItemOfferPresenter,
    initialProductInfoFormatter: InitialProductInfoFormatter,
    private val featureFlagManager: FeatureFlagManager
) : GroceryItemBinder(moneyFormatter, context, resolveCategoryItemOfferText, initialProductInfoFormatter) {

    // Prefers a Cloudinary v2 image, then a legacy Cloudinary one, and hides the image slot otherwise.
    private fun bindProductImage(view: ItemOfferView, product: GroceryItem.DisplayGroceryGridProductItem) {
        val isDishImageEnabled: Boolean = featureFlagManager.isEnabled(FeatureFlag.DISH_IMAGE_ASPECT_RATIO)
        // Only the first source of each type is used, and a Cloudinaryv2 entry wins even if a
        // Cloudinary entry appears earlier in the list.
        val image = product.imageSources.firstOrNull { it.type == "Cloudinaryv2" }
        if (image != null) {
            if (isDishImageEnabled) {
                view.showPlaceholderImage(image.url)
            } else {
                view.showImage(image.url)
            }
        } else {
            val fallbackImage = product.imageSources.firstOrNull { it.type == "Cloudinary" }
            if (fallbackImage != null) {
                view.showImageUrl(fallbackImage.url)
            } else {
                view.hideOffer()
            }
        }
    }

    /**
     * Replaces the base binder's rows so that only the Deposit section is listed; a new list is
     * built on each read.
     */
    override val informationRows: List<ProductInfoSection> get() {
        return listOf(ProductInfoSection.Deposit)
    }

    fun bindProductItem(
        data: GroceryItem.DisplayGroceryGridProductItem,
        view: ItemOfferView,
        clickListener: (item: DisplayItem) -> Unit,
        addToBasketListener: (item: ProductItem) -> Unit
    ) {
        super.bindItem(data, view, clickListener, addToBasketListener)
        // The image is chosen after the shared binding, so its view call comes last for this item.
        bindProductImage(view, data)
    }
}
