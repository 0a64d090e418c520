/*
 * One payment toward the order. A missing method reads as PaymentMethodResponse.NONE, missing
 * amounts and fees as 0.0, and the other fields as null. JSON "type", "name" and "amount" fill
 * paymentType, displayName and value.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentItemResponse(
    val method: PaymentMethodResponse = PaymentMethodResponse.NONE,
    @SerialName("type")
    val paymentType: String? = null,
    @SerialName("name")
    val displayName: String? = null,
    @SerialName("amount")
    val value: Double = 0.0,
    val fee: Double = 0.0,
    val cardType: String? = null,
    val lastCardDigits: String? = null,
    val creditCardHandler: String? = null,
    val transactionReference: String? = null,
    val voucherCode: String? = null
)
