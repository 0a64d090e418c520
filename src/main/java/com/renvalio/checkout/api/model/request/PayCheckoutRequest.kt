package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

/**
 * Pays a checkout. amount and each method's amount are in minor units; pspReturnUrlDeepLink is
 * where a payment page sends the customer back to.
 */
@Serializable
data class PayCheckoutRequest(
    val currency: String,
    val amount: Int,
    val methods: List<MethodsItem>,
    val pspReturnUrlDeepLink: String? = null
)
