package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * A missing or empty orderId means the provider has not placed the order yet.
 */
@Serializable
data class PaymentProviderAuthoriseResponse(
    val orderId: String? = null
)
