package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * The voucher on a checkout. amount is in minor units; threshold is the spend it needs.
 */
@Serializable
data class Voucher(
    val code: String,
    val status: Status? = null
) {

    @Serializable
    data class Status(
        val state: String? = null,
        val amount: Double? = null,
        val reason: String? = null,
        val threshold: Int? = null
    )
}
