/*
 * Holds isCapable, which is false when the JSON leaves it out.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class DriverTrackingResponse(
    val isCapable: Boolean = false
)
