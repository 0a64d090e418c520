/*
 * Models a decoded payment record; the JSON keys payments and adjustments fill paymentItems and
 * adjustment.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default: missing lists stay null, while missing totals, fees and taxes get
 * fresh default objects.
 */
@Serializable
data class PaymentInfoResponse(
    val paidAt: String? = null,
    val currencyCode: String? = null,
    val totals: TotalsResponse = TotalsResponse(),
    @SerialName("payments")
    val paymentItems: List<PaymentItemResponse>? = null,
    val fees: FeesResponse = FeesResponse(),
    val taxes: TaxItemResponse = TaxItemResponse(),
    @SerialName("adjustments")
    val adjustment: List<PaymentAdjustmentResponse>? = null
)
