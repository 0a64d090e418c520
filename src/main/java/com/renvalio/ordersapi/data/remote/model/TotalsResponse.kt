package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TotalsResponse(
    val totalRemaining: Double = 0.0,
    val adjustmentsTotal: Double = 0.0,
    val discountsTotal: Double = 0.0,
    val businessFeeTotal: Double = 0.0,
    val serviceFeeTotal: Double = 0.0,
    val tipsTotal: Double = 0.0,
    val taxTotal: Double = 0.0,
    val vatTotal: Double = 0.0,
    val amountBeforeDiscounts: Double = 0.0,
    val deliveryFeeTotal: Double = 0.0,
    @SerialName("paid")
    val totalPaid: Double = 0.0
)
