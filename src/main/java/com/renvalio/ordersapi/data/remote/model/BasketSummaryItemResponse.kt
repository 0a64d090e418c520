/*
 * A summary line that may nest further lines in items, which is null when absent. The other fields
 * default to empty strings, zero or an empty list.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class BasketSummaryItemResponse(
    val itemId: String = "",
    val name: String = "",
    val synonym: String = "",
    val quantity: Int = 0,
    val price: Double = 0.0,
    val unitPrice: Double = 0.0,
    val accessories: List<MealAccessoryResponse> = emptyList(),
    val items: List<BasketSummaryItemResponse>? = null
)
