/*
 * Holds a basket response decoded with kotlinx.serialization; every property has a default, so
 * keys missing from the JSON decode to zero, empty or null rather than failing.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

/**
 * Callers must null-check items, discounts, tips and adjustments, while fees, offers and summary
 * always hold a value.
 */
@Serializable
data class BasketInfoResponse(
    val currencyCode: String? = null,
    val subtotal: Double = 0.0,
    val discounts: DiscountsResponse? = null,
    val fees: FeesResponse = FeesResponse(),
    val total: Double = 0.0,
    val refunds: Double = 0.0,
    val refundDetails: List<RefundDetailsResponse>? = emptyList(),
    val items: List<BasketInfoItemResponse>? = null,
    val offers: List<OfferResponse> = emptyList(),
    val tips: TipItemResponse? = null,
    val hasUnavailableItems: Boolean = false,
    val summary: BasketSummaryResponse = BasketSummaryResponse(),
    val adjustments: List<AdjustmentResponse>? = null
)
