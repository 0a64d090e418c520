/*
 * Reads JSON "from" and "to" as unparsed strings, each empty when absent.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DateTimeRangeResponse(
    @SerialName("from")
    val start: String = "",
    @SerialName("to")
    val end: String = ""
)
