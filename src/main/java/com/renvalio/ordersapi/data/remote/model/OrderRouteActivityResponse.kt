/*
 * Holds one decoded route activity; latitude and longitude default to null when absent, but the
 * other fields must be present.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderRouteActivityResponse(
    val activityType: String,
    val index: Int,
    val isActivityForRequestedOrder: Boolean,
    val latitude: Double? = null,
    val longitude: Double? = null
)
