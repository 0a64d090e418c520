/*
 * Describes an image by its URI, with optional type, height and width.
 */
package app.order2

data class Image(
    val imageType: String?,
    val uri: String,
    val height: Int?,
    val width: Int?
)
