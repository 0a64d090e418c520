/*
 * Maps refund type strings to constants; "Unknown" and "ServiceCharge" are the only two names this
 * enum decodes.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class RefundTypeResponse {
    @SerialName("Unknown")
    UNKNOWN,
    @SerialName("ServiceCharge")
    SERVICE_CHARGE
}
