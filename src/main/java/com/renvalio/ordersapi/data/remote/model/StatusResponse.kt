/*
 * Decodes an order's status; each string may be null, while a missing statusInfo becomes a default
 * StatusInfoResponse.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class StatusResponse(
    val reference: String? = null,
    val date: String? = null,
    val type: String? = null,
    val orderId: String? = null,
    val statusInfo: StatusInfoResponse = StatusInfoResponse(),
    val restaurantId: String? = null
)
