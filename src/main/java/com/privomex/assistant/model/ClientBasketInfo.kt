package com.privomex.assistant.model

import kotlinx.serialization.Serializable

/**
 * The user's saved basket as sent with each assistant request. Subtotal and item count are known
 * only once the active basket has been observed, so they may be null.
 */
@Serializable
data class ClientBasketInfo(
    val basketId: String,
    val restaurantSeoName: String,
    val restaurantMenuGroupId: String,
    val serviceType: String,
    val basketSubtotal: Double? = null,
    val itemCount: Int? = null,
)
