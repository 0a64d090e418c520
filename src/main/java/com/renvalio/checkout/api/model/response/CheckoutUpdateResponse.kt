package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The answer to a checkout PATCH. conversationId is not in the body: the caller copies in the
 * response's conversation header.
 */
@Serializable
data class CheckoutUpdateResponse(
    val isFulfillable: Boolean = false,
    val issues: List<Issue> = emptyList(),
    val voucher: Voucher? = null,
    @Transient
    val conversationId: String = ""
)
