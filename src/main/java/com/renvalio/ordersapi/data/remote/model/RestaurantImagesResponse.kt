/*
 * Holds a restaurant's three optional images, each null when the JSON leaves it out.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class RestaurantImagesResponse(
    val thumbnail: ImageResponse? = null,
    val restaurantBanner: ImageResponse? = null,
    val restaurantBannerFallback: ImageResponse? = null
)
