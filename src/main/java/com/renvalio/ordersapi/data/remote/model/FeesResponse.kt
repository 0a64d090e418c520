package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeesResponse(
    val total: Double? = null,
    val businessFee: Double? = null,
    @SerialName("delivery")
    val deliveryFee: Double? = null
)
