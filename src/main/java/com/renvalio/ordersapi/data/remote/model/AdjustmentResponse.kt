package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class AdjustmentResponse(
    val amount: Double = 0.0,
    val dateCreated: String? = null,
    val displayName: String? = null,
    val synonym: String? = null
)
