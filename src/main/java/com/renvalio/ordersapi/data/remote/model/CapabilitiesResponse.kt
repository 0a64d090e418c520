/*
 * Models a capabilities payload; an absent driverTracking key decodes to a default
 * DriverTrackingResponse.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class CapabilitiesResponse(
    val driverTracking: DriverTrackingResponse? = DriverTrackingResponse()
)
