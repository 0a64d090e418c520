/*
 * Decodes an order's route; the JSON list named activities becomes orderRouteEvents, and is empty
 * when the key is missing.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RouteResponse(
    val orderId: String = "",
    val isPooledOrder: Boolean = false,
    val tenant: String = "",
    @SerialName("activities")
    val orderRouteEvents: List<OrderRouteActivityResponse> = emptyList()
)
