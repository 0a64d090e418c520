/*
 * An order's id and number; either may be missing and reads null.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderDetails(
    val orderId: String? = null,
    val orderNumber: String? = null,
)
