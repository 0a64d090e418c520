/*
 * Available and unavailable basket lines, each an empty list when the JSON omits it.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class BasketSummaryResponse(
    val items: List<BasketSummaryItemResponse> = emptyList(),
    val unavailableItems: List<BasketSummaryItemResponse> = emptyList()
)
