/*
 * Decodes one page of a consumer's order history with kotlinx.serialization.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * pagination is read from the JSON key "_pagination".
 */
@Serializable
data class OrderHistoryResponse(
    val consumerId: String,
    val tenant: String,
    val orders: List<OrderResponse>,
    @SerialName("_pagination")
    val pagination: OrderHistoryPaginationResponse,
    val timestamp: String?
)
