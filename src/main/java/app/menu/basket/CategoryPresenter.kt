/*
 * Fills a CategoryView2 row from a DisplayCategory. bind sets the click handler and title, then
 * hands off to three private helpers for the image, the basket count and the offer label. Each
 * helper makes exactly one show or hide call on the view, so every part of the row is set on each
 * bind, whatever it showed before.
 */
package app.menu.basket

import app.res.MenuStrings
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.menu.model.DisplayCategoryOfferMessage
import app.menu.basket2.CategoryOfferFormatter
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag

class CategoryPresenter(
    private val resolveCategoryOfferText: CategoryOfferFormatter,
    private val featureFlagManager: FeatureFlagManager
) {
    /**
     * Picks the image by provider. The first "Cloudinaryv2" source wins, and it is cropped only
     * when the DISH_IMAGE_ASPECT_RATIO flag is on. Otherwise the first "Cloudinary" source is
     * shown as a fallback, and with neither the image is hidden. The flag is read on every call,
     * even when no Cloudinaryv2 source exists.
     */
    private fun bindImage(category: DisplayCategory, view: CategoryView2) {
        val isCroppingEnabled = featureFlagManager.isEnabled(FeatureFlag.DISH_IMAGE_ASPECT_RATIO)

        val cloudinaryV2ImageSource =
            category.imageSources.firstOrNull { it.provider == "Cloudinaryv2" }
        if (cloudinaryV2ImageSource != null) {
            if (isCroppingEnabled) {
                view.showCroppedImage(cloudinaryV2ImageSource.url)
            } else {
                view.showImage(cloudinaryV2ImageSource.url)
            }
        } else {
            val cloudinaryImageSource =
                category.imageSources.firstOrNull { it.provider == "Cloudinary" }
            if (cloudinaryImageSource != null) {
                view.showFallbackImage(cloudinaryImageSource.url)
            } else {
                view.hideImage()
            }
        }
    }

    private fun bindOffer(
        offerMessage: DisplayCategoryOfferMessage,
        isItemLevelDiscount: Boolean,
        isDeliveryOffer: Boolean,
        view: CategoryView2
    ) {
        val offerText = resolveCategoryOfferText.formatOfferMessage(
            offerMessage,
            isItemLevelDiscount,
            isDeliveryOffer
        )

        // The formatted text only decides visibility. The label itself is always the fixed
        // MenuStrings.offer resource, and an empty string hides it.
        if (offerText.isNotEmpty()) {
            view.showOfferLabel(MenuStrings.offer)
        } else {
            view.hideOffer()
        }
    }

    private fun bindItemCount(category: DisplayCategory, view: CategoryView2) {
        // Zero or negative quantities hide the badge, while a quantity of 3 shows "3".
        if (category.basketQuantity > 0) {
            view.showItemCount(category.basketQuantity.toString())
        } else {
            view.hideItemCount()
        }
    }

    fun bind(
        displayCategory: DisplayCategory,
        clickListener: Function1<DisplayCategory, Unit>,
        view: CategoryView2
    ) {
        view.bindCategory(displayCategory, clickListener)
        view.setTitle(displayCategory.name)
        bindImage(displayCategory, view)
        bindItemCount(displayCategory, view)
        bindOffer(displayCategory.offerMessage, displayCategory.hasBogof, displayCategory.hasBogohp, view)
    }
}
