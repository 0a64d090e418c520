/*
 * Fills a single free-item header view with a title, an optional description, one image and an
 * optional line of calories and servings text. Image choice follows a fixed fallback chain. Blank
 * text fields make no view call, so the view keeps whatever it held before.
 */
package app.menu.itemselector

import android.content.Context
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag
import app.menu.productinfo.InitialProductInfoFormatter
import menu.display.MenuItem2 as DisplayItemSelector

class ProductHeaderBinder(
        private val context: Context,
        private val initialProductInfoFormatter: InitialProductInfoFormatter,
        private val featureFlagManager: FeatureFlagManager) {

    private fun bindImage(data: DisplayItemSelector.SingleFreeItemHeader, view: ProductHeaderView) {
        val aspectRatioEnabled = featureFlagManager.isEnabled(FeatureFlag.DISH_IMAGE_ASPECT_RATIO)

        // The first image whose provider is exactly "Cloudinaryv2" wins. Because let is inline,
        // the return leaves bindImage entirely and skips the other provider and the no-image call.
        data.images.firstOrNull { it.provider == "Cloudinaryv2" }.let { cloudinaryV2 ->
            if (cloudinaryV2 != null) {
                if (aspectRatioEnabled) {
                    view.loadImageAspectRatio(cloudinaryV2.url)
                } else {
                    view.loadImage(cloudinaryV2.url)
                }
                return
            }
        }

        // Reached only when no image matched above; this provider's loader also takes the
        // restaurant id.
        data.images.firstOrNull { it.provider == "Cloudinary" }.let { cloudinary ->
            if (cloudinary != null) {
                view.loadCloudinaryImage(cloudinary.url, data.restaurantId)
                return
            }
        }

        // Reached only when neither provider name matches any image, which includes an empty list.
        view.showNoImage()
    }

    private fun bindInitialProductInfo(data: DisplayItemSelector.SingleFreeItemHeader, view: ProductHeaderView) {
        val resources = context.resources
        val initialProductInfo = initialProductInfoFormatter.format(data.initialProductInformation, data.caloriesAndServings, resources)
        // Blank formatter output sets nothing.
        if (!initialProductInfo.isBlank()) {
            view.setInitialProductInfo(initialProductInfo)
        }
    }

    fun bind(data: DisplayItemSelector.SingleFreeItemHeader, view: ProductHeaderView) {
        view.setTitle(data.name)
        val description = data.description
        if (description != null && !description.isBlank()) {
            view.setDescription(description)
        }
        bindImage(data, view)
        bindInitialProductInfo(data, view)
    }
}
