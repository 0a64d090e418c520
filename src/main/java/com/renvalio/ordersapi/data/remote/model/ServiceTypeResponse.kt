/*
 * Maps the lowercase service strings of order JSON to constants, e.g. "dinein" decodes to DINE_IN.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ServiceTypeResponse {
    @SerialName("collection")
    COLLECTION,
    @SerialName("delivery")
    DELIVERY,
    @SerialName("dinein")
    DINE_IN,
    @SerialName("unknown")
    UNKNOWN
}
