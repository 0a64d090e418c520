/*
 * Fulfilment value of a checkout PATCH, reusing the response types for time, location and table;
 * time is required, while location and table may be null.
 */
package com.renvalio.checkout.api.model.request

import com.renvalio.checkout.api.model.response.CheckoutLocation
import com.renvalio.checkout.api.model.response.Table
import com.renvalio.checkout.api.model.response.Time
import kotlinx.serialization.Serializable

@Serializable
data class CheckoutUpdateRequestFulfilment(
    val time: Time,
    val location: CheckoutLocation?,
    val table: Table?
) : CheckoutUpdateRequestValue()
