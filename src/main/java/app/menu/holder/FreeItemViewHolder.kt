/*
 * Binds the header of a single free item: its name, an optional description, initial product info
 * and a product image. Images go through ImageLoader either as plain paths in a landscape or
 * square size, or as Cloudinary images tied to a restaurant id. Each load first records the path
 * on the image tag and shows the view, and a failed load fades the image out and hides it. Both
 * size getters are recomputed from dimension resources on each access, share one height and differ
 * only in width.
 */
package app.menu.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.media.image.ImageLoader
import app.media.image.ImageSize
import app.menu.holder.TextViewUtils.hideWithFade
import app.menu.itemselector.ProductHeaderView
import app.res.Dimens
import app.res.IdRes
import views.hide
import views.show

internal class FreeItemViewHolder(
    private val imageLoader: ImageLoader,
    itemView: View
) : BaseViewHolder(itemView), ProductHeaderView {

    private val productName: TextView = itemView.findViewById(IdRes.itemSelectorSingleFreeItemProductName)
    private val productImage: ImageView = itemView.findViewById(IdRes.itemSelectorSingleFreeItemProductImage)
    private val productDescription: TextView = itemView.findViewById(IdRes.itemSelectorSingleFreeItemProductDescription)
    private val initialProductInfo: TextView = itemView.findViewById(IdRes.itemSelectorSingleFreeItemInitialProductInfo)

    private val freeItemAspectRatioSquareImageSize: ImageSize
        get() = ImageSize(
            itemView.resources.getDimensionPixelSize(
                Dimens.free_item_product_image_width_aspect_ratio_1_1
            ),
            itemView.resources.getDimensionPixelSize(Dimens.free_item_product_image_height)
        )

    private val freeItemAspectRatioLandscapeImageSize: ImageSize
        get() = ImageSize(
            itemView.resources.getDimensionPixelSize(
                Dimens.free_item_product_image_width_aspect_ratio_4_3
            ),
            itemView.resources.getDimensionPixelSize(Dimens.free_item_product_image_height)
        )

    override fun setTitle(name: String) {
        productName.text = name
    }

    /**
     * Unlike setTitle, this also makes the view visible, so a description that is never set stays
     * as the layout or an earlier bind left it.
     */
    override fun setDescription(name: String) {
        productDescription.text = name
        productDescription.show()
    }

    override fun showNoImage() {
        productImage.hide()
    }

    override fun loadImage(path: String) {
        productImage.tag = path
        productImage.show()
        val imageSize = freeItemAspectRatioLandscapeImageSize
        // The callback reports success; on failure the view fades out over 200 ms and then goes
        // GONE, so no empty image slot is left.
        imageLoader.loadImage(productImage, path, imageSize) { success ->
            if (!success) {
                productImage.hideWithFade()
            }
        }
    }

    override fun loadImageAspectRatio(path: String) {
        productImage.scaleType = ImageView.ScaleType.CENTER_CROP
        // Force the image view to display as a square (1:1)
        val params = productImage.layoutParams
        // Width takes the current height, and CENTER_CROP fills that box. The size passed to the
        // loader uses the matching 1:1 width dimension.
        params.width = params.height
        productImage.tag = path
        productImage.show()
        val imageSize = freeItemAspectRatioSquareImageSize
        imageLoader.loadImage(productImage, path, imageSize) { success ->
            if (!success) {
                productImage.hideWithFade()
            }
        }
    }

    /**
     * Like setDescription, this also reveals the view that it fills.
     */
    override fun setInitialProductInfo(initialProductInfo: String) {
        this.initialProductInfo.text = initialProductInfo
        this.initialProductInfo.show()
    }

    override fun loadCloudinaryImage(path: String, restaurantId: String) {
        productImage.tag = path
        productImage.show()
        val imageSize = freeItemAspectRatioLandscapeImageSize
        // Follows the same flow as loadImage, but calls the loader's Cloudinary entry point and
        // also passes restaurantId.
        imageLoader.loadCloudinaryImage(productImage, restaurantId, path, imageSize) { success ->
            if (!success) {
                productImage.hideWithFade()
            }
        }
    }

}
