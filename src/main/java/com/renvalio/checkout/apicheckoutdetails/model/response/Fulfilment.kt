/*
 * Serializable fulfilment details with a required time and location, plus a nullable table.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Fulfilment(
    val time: Time,
    val location: CheckoutLocation,
    val table: Table?
)
