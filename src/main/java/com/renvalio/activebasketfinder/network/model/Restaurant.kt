/*
 * Maps a restaurant JSON object, keyed by RestaurantId and RestaurantInfo, onto an id plus its
 * nested details.
 */
package com.renvalio.activebasketfinder.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Restaurant(
    @SerialName("RestaurantId")
    val id: String,
    @SerialName("RestaurantInfo")
    val info: RestaurantInfo
)
