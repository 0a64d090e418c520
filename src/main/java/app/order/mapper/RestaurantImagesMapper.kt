/*
 * Maps the three restaurant image slots, each through ImageResponseMapper.
 */
package app.order.mapper

import app.order2.RestaurantImages
import com.renvalio.ordersapi.data.remote.model.RestaurantImagesResponse

class RestaurantImagesMapper(private val imageResponseMapper: ImageResponseMapper) {
    /**
     * Each slot is converted independently, so a missing thumbnail, banner or banner fallback
     * stays null without affecting the others.
     */
    fun toRestaurantImages(input: RestaurantImagesResponse) = with(input) {
        RestaurantImages(
            thumbnail = thumbnail?.let { imageResponseMapper.toImage(it) },
            restaurantBanner = restaurantBanner?.let { imageResponseMapper.toImage(it) },
            restaurantBannerFallback = restaurantBannerFallback?.let { imageResponseMapper.toImage(it) }
        )
    }
}
