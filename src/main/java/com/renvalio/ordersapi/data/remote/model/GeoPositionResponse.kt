/*
 * Latitude and longitude, each 0.0 when the JSON leaves it out.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class GeoPositionResponse(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
)
