/*
 * Turns a view plus an image's identifiers into ImageRequest values with a target width and
 * height. One private pair of helpers picks those sizes for every request type, so all types size
 * images by the same rule.
 */
package app.imagedata

import android.widget.ImageView
import app.media.image.ImageSize

/**
 * Builds the image requests of PicassoImageLoader. Without an explicit size an image is asked for
 * at the size of the view it goes into.
 */
object AddressDetailChecker {

    /**
     * Category images are named by restaurant id and category id; when the image is given by a URL
     * template, categoryImageUrlRequest is used instead.
     */
    fun categoryImageRequest(
        imageView: ImageView,
        restaurantId: String,
        categoryId: String,
        imageSize: ImageSize?,
        @Suppress("UNUSED_PARAMETER") fade: Boolean,
    ): ImageRequest.Category = ImageRequest.Category(restaurantId, categoryId, width(imageView, imageSize), height(imageView, imageSize))

    fun categoryImageUrlRequest(
        imageView: ImageView,
        urlTemplate: String,
        imageSize: ImageSize?,
        @Suppress("UNUSED_PARAMETER") fade: Boolean,
    ): ImageRequest.Template = ImageRequest.Template(urlTemplate, width(imageView, imageSize), height(imageView, imageSize))

    fun dishImageRequest(
        imageView: ImageView,
        restaurantId: String,
        dishSeoName: String,
        imageSize: ImageSize?,
        @Suppress("UNUSED_PARAMETER") fade: Boolean,
    ): ImageRequest.Dish = ImageRequest.Dish(restaurantId, dishSeoName, width(imageView, imageSize), height(imageView, imageSize))

    /**
     * Builds the same Template request as categoryImageUrlRequest, from the same arguments.
     */
    fun dishImageUrlRequest(
        imageView: ImageView,
        urlTemplate: String,
        imageSize: ImageSize?,
        @Suppress("UNUSED_PARAMETER") fade: Boolean,
    ): ImageRequest.Template = ImageRequest.Template(urlTemplate, width(imageView, imageSize), height(imageView, imageSize))

    /**
     * This method takes no ImageSize and passes null, so this request always uses the view's own
     * dimensions.
     */
    fun offersNoCardsImageRequest(imageView: ImageView, imageId: String): ImageRequest.OffersNoCards =
        ImageRequest.OffersNoCards(imageId, width(imageView, null), height(imageView, null))

    /**
     * restaurantId is a Long here, unlike the String ids of the other requests, and logoId may be
     * null; both go into the request as given.
     */
    fun restaurantImageRequest(
        imageView: ImageView,
        restaurantId: Long,
        primaryCuisine: String,
        imageSize: ImageSize?,
        logoId: String?,
    ): ImageRequest.Restaurant =
        ImageRequest.Restaurant(restaurantId, primaryCuisine, logoId, width(imageView, imageSize), height(imageView, imageSize))

    /**
     * An explicit ImageSize wins: an ImageSize 300 pixels wide gives width 300 whatever the view
     * reports. Without one, a view that has not been laid out yet reports width 0.
     */
    private fun width(imageView: ImageView, imageSize: ImageSize?): Int = imageSize?.widthPixels ?: imageView.width

    /**
     * Follows the same rule as width, with heightPixels and the view's height.
     */
    private fun height(imageView: ImageView, imageSize: ImageSize?): Int = imageSize?.heightPixels ?: imageView.height
}
