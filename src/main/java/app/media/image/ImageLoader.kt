package app.media.image

import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

/**
 * Loads the app's remote images (categories, dishes, restaurants, offers) into image views. Each
 * callback gets true once the image is shown and false when it could not be loaded.
 */
interface ImageLoader {

    fun loadCategoryImage(
        imageView: ImageView,
        restaurantId: String,
        categoryId: String,
        imageSize: ImageSize?,
        fade: Boolean = true,
        callback: (Boolean) -> Unit = {},
    )

    fun loadCategoryImageUrl(
        imageView: ImageView,
        urlTemplate: String,
        imageSize: ImageSize?,
        fade: Boolean = true,
        callback: (Boolean) -> Unit = {},
    )

    fun loadDishImage(
        imageView: ImageView,
        restaurantId: String,
        dishSeoName: String,
        imageSize: ImageSize?,
        fade: Boolean = true,
        callback: (Boolean) -> Unit = {},
    )

    fun loadDishImageUrl(
        imageView: ImageView,
        urlTemplate: String,
        imageSize: ImageSize?,
        fade: Boolean = true,
        callback: (Boolean) -> Unit = {},
    )

    fun loadFromUrl(
        imageView: ImageView,
        url: String?,
        placeholderResId: Int? = null,
        fallbackResId: Int? = null,
        callback: (Boolean) -> Unit = {},
    )

    fun loadOffersNoCardsImage(
        imageView: ImageView,
        imageId: String,
        drawable: Drawable?,
    )

    fun loadRestaurantImage(
        imageView: ImageView,
        restaurantId: Long,
        primaryCuisine: String,
        imageSize: ImageSize?,
        logoId: String?,
        callback: (Boolean) -> Unit = {},
    )

    /** The offers image [imageId], with [drawable] shown while it loads and if it fails. */
    fun load(imageView: ImageView, imageId: String, drawable: Drawable?) =
        loadOffersNoCardsImage(imageView, imageId, drawable)

    /** The restaurant's image, at the size the view is laid out at. */
    fun loadById(imageView: ImageView, restaurantId: Long, primaryCuisine: String, logoId: String?) =
        loadRestaurantImage(imageView, restaurantId, primaryCuisine, null, logoId)

    /** A dish image from its URL template. */
    fun loadImage(imageView: ImageView, urlTemplate: String, imageSize: ImageSize?, callback: (Boolean) -> Unit = {}) =
        loadDishImageUrl(imageView, urlTemplate, imageSize, callback = callback)

    /** A dish image stored under the restaurant's id and the dish's path. */
    fun loadCloudinaryImage(
        imageView: ImageView,
        restaurantId: String,
        path: String,
        imageSize: ImageSize?,
        callback: (Boolean) -> Unit = {},
    ) = loadDishImage(imageView, restaurantId, path, imageSize, callback = callback)

    /**
     * A dish image from its URL template; with [useRoundedCorners] the view is clipped to rounded
     * corners.
     */
    fun load(
        imageView: ImageView,
        urlTemplate: String,
        imageSize: ImageSize?,
        useRoundedCorners: Boolean,
        callback: (Boolean) -> Unit = {},
    ) {
        if (useRoundedCorners) imageView.clipToRoundedCorners()
        loadDishImageUrl(imageView, urlTemplate, imageSize, callback = callback)
    }

    /**
     * A dish image stored under the restaurant's id and the dish's SEO name; with
     * [useRoundedCorners] the view is clipped to rounded corners.
     */
    fun loadFromRestaurant(
        imageView: ImageView,
        restaurantId: String,
        dishSeoName: String,
        imageSize: ImageSize?,
        useRoundedCorners: Boolean,
        callback: (Boolean) -> Unit = {},
    ) {
        if (useRoundedCorners) imageView.clipToRoundedCorners()
        loadDishImage(imageView, restaurantId, dishSeoName, imageSize, callback = callback)
    }
}

/** Clips the view to its bounds with 8dp rounded corners. */
private fun ImageView.clipToRoundedCorners() {
    val radius = 8 * resources.displayMetrics.density
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = true
}
