package app.imagedata

/**
 * The addresses of the app's remote images. Each request says which image is wanted and at what
 * size; the answer is the URL to load, empty when there is no image to load.
 */
interface ImageDataSource {

    suspend fun categoryImage(request: ImageRequest.Category): String

    suspend fun categoryImageUrl(request: ImageRequest.Template): String

    suspend fun dishImage(request: ImageRequest.Dish): String

    suspend fun dishImageUrl(request: ImageRequest.Template): String

    suspend fun offersNoCardsImage(request: ImageRequest.OffersNoCards): String

    suspend fun restaurantImage(request: ImageRequest.Restaurant): String
}
