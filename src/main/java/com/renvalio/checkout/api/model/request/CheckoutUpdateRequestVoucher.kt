package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

/**
 * The voucher code to add or remove, as id.
 */
@Serializable
data class CheckoutUpdateRequestVoucher(
    val id: String
) : CheckoutUpdateRequestValue()
