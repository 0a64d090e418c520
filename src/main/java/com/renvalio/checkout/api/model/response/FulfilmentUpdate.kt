/*
 * Fulfilment change with a required time and an optional location and table.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class FulfilmentUpdate(
    val time: Time,
    val location: CheckoutLocation?,
    val table: Table?
)
