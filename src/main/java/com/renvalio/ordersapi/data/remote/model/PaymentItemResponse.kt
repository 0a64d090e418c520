package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentItemResponse(
    val method: PaymentMethodResponse = PaymentMethodResponse.NONE,
    @SerialName("type")
    val paymentType: String? = null,
    val name: String? = null,
    val currencyCode: String? = null,
    val amount: Double = 0.0,
    val address: String? = null,
    val change: Double? = null,
    val cardId: String? = null,
    val cardReceiptInfo: String? = null,
    val tenderAmount: Double? = null
)
