package app.imagedata

/**
 * One image as the loader asks for it, with the pixel size it is shown at.
 */
sealed class ImageRequest {

    abstract val widthPixels: Int
    abstract val heightPixels: Int

    data class Category(
        val restaurantId: String,
        val categoryId: String,
        override val widthPixels: Int,
        override val heightPixels: Int,
    ) : ImageRequest()

    data class Dish(
        val restaurantId: String,
        val dishSeoName: String,
        override val widthPixels: Int,
        override val heightPixels: Int,
    ) : ImageRequest()

    /** An image whose address the backend gave as a URL template. */
    data class Template(
        val urlTemplate: String,
        override val widthPixels: Int,
        override val heightPixels: Int,
    ) : ImageRequest()

    data class OffersNoCards(
        val imageId: String,
        override val widthPixels: Int,
        override val heightPixels: Int,
    ) : ImageRequest()

    data class Restaurant(
        val restaurantId: Long,
        val primaryCuisine: String,
        val logoUrl: String?,
        override val widthPixels: Int,
        override val heightPixels: Int,
    ) : ImageRequest()
}
