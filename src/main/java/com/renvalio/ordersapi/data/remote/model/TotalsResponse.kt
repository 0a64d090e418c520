/*
 * Decodes an order's money totals as Doubles, each 0.0 when absent; the JSON keys total and paid
 * land in totalToPay and totalPaid, so those names differ from the wire.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TotalsResponse(
    val subtotal: Double = 0.0,
    val accountCredits: Double = 0.0,
    val fees: Double = 0.0,
    val discounts: Double = 0.0,
    val complimentary: Double = 0.0,
    val taxes: Double = 0.0,
    val tips: Double = 0.0,
    val vouchers: Double = 0.0,
    val adjustments: Double = 0.0,
    @SerialName("total")
    val totalToPay: Double = 0.0,
    @SerialName("paid")
    val totalPaid: Double = 0.0
)
