/*
 * A named discount whose amount reads as 0.0 when absent.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class DiscountItemResponse(
    val name: String? = null,
    val amount: Double = 0.0
)
