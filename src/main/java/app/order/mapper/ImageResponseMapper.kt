/*
 * Copies an image's type, URI, height and width from the response into Image, with no defaults or
 * checks.
 */
package app.order.mapper

import app.order2.Image
import com.renvalio.ordersapi.data.remote.model.ImageResponse

class ImageResponseMapper {
    fun toImage(input: ImageResponse) = with(input) {
        Image(
            imageType = imageType,
            uri = uri,
            height = height,
            width = width
        )
    }
}
