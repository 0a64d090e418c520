/*
 * A list of orders, which reads as empty when the response omits it.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderHistory(
    val orders: List<OrderDetails> = emptyList(),
)
