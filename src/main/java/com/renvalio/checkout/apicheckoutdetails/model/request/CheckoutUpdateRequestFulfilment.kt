/*
 * Checkout update value for fulfilment: a required time plus an optional location and table,
 * reusing the response model types.
 */
package com.renvalio.checkout.apicheckoutdetails.model.request

import com.renvalio.checkout.apicheckoutdetails.model.response.CheckoutLocation
import com.renvalio.checkout.apicheckoutdetails.model.response.Table
import com.renvalio.checkout.apicheckoutdetails.model.response.Time
import kotlinx.serialization.Serializable

@Serializable
internal data class CheckoutUpdateRequestFulfilment(
    val time: Time,
    val location: CheckoutLocation?,
    val table: Table?,
) : CheckoutUpdateRequestValue()
