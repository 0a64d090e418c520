package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

/**
 * Authorises a checkout payment with its provider: source is the payment method id, paymentData
 * the checkout's payment id and paymentToken the provider's nonce. PayPal adds its own data.
 */
@Serializable
data class PaymentProviderAuthoriseRequest(
    val source: String,
    val paymentData: String,
    val paymentToken: String,
    val additionalPayPalDataRequest: AdditionalPayPalDataRequest? = null
)
