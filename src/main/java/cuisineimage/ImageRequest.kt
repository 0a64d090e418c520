package cuisineimage

import app.media.image.ImageSize

/**
 * What a restaurant card asks for when it loads its cuisine image: the size it draws the image at,
 * the restaurant it belongs to, its first cuisine and the restaurant name.
 */
data class ImageRequest(
    val requestedImageSize: ImageSize,
    val cardId: Long,
    val promotionalText: String,
    val cuisine: String,
)

typealias CuisineImageRequest = ImageRequest
