/*
 * Serializable model of one payment type, mapping PascalCase JSON keys to Kotlin properties. Every
 * field except PaymentType has a default, so those keys may be absent.
 */
package com.renvalio.checkout.api.service.model.response.uk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvailablePaymentType(
    @SerialName("PaymentType")
    val paymentType: String,
    @SerialName("CardTypes")
    val cardTypes: List<String> = emptyList(),
    @SerialName("Token")
    val token: String = "",
    @SerialName("VoucherAvailable")
    val voucherAvailable: Boolean = false,
    @SerialName("MaxOrderValueCents")
    val maxOrderValueCents: Int? = null,
    @SerialName("Selected")
    val selected: Boolean = false
)
