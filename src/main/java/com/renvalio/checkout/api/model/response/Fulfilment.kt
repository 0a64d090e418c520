package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * table is set only for dine-in.
 */
@Serializable
data class Fulfilment(
    val time: Time,
    val location: CheckoutLocation,
    val table: Table? = null
)
