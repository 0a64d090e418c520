package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
internal data class DriverTrackingResponse(
    val trackingCode: String? = null
)
