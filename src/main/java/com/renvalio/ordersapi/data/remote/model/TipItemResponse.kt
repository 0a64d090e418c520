package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class TipItemResponse(
    val displayName: String? = null,
    val amount: Double = 0.0,
    val driverId: String? = null
)
