package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * A balance the customer can pay with at checkout (account credit, a partner's points): the
 * balance in minor units, the line for the receipt and a message to show with it.
 */
@Serializable
data class AvailablePaymentTypesItem(
    val balance: Int? = null,
    val receiptMessage: String? = null,
    val message: String? = null
)
