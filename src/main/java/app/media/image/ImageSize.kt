package app.media.image

/**
 * The pixel size an image is requested at, so the image service can scale it before sending.
 */
data class ImageSize(val widthPixels: Int, val heightPixels: Int)
