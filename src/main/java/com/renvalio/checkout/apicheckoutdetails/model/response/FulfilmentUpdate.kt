/*
 * Serializable response model pairing a required time with an optional location and table.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class FulfilmentUpdate(
    val time: Time,
    val location: CheckoutLocation?,
    val table: Table?,
)
