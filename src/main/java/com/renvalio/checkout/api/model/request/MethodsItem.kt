package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

/**
 * One way of paying part of a checkout (card type, "lanralia", "accountcredit" or "voucher").
 */
@Serializable
data class MethodsItem(
    val type: String,
    val amount: Int,
    val fee: Int = 0,
    val additionalData: AdditionalData? = null
)
