package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The checkout as GET /checkout/{tenant}/{checkoutId} returns it. voucher and notes are absent
 * until the customer adds them.
 */
@Serializable
data class CheckoutResponse(
    val serviceType: String,
    val customer: Customer,
    val fulfilment: Fulfilment,
    val isFulfillable: Boolean = false,
    val issues: List<Issue> = emptyList(),
    val notes: Notes? = null,
    val voucher: Voucher? = null,
    val advocacyDonation: Boolean = false,
    @Transient
    val conversationId: String = ""
)
