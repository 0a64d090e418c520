package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

/**
 * One available fulfilment slot; from and to are the slot's start and end as ISO date-times.
 */
@Serializable
data class TimeFulfilment(
    val from: String,
    val to: String
)
