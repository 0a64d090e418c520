package com.renvalio.checkout.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A fulfilment time: as soon as possible, or the scheduled slot.
 */
@Serializable
data class Time(
    @SerialName("asap")
    val isAsap: Boolean = false,
    val scheduled: Scheduled? = null
)
