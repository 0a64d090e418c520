/*
 * Serializable list of fulfilment times, where asapAvailable falls back to false when the decoded
 * input omits it.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class FulfilmentTimesResponse(
    val times: List<TimeFulfilment>,
    val asapAvailable: Boolean = false
)
