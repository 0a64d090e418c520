package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DiscountsResponse(
    val additionalCharges: Double? = null,
    @SerialName("total")
    val discountsTotal: Double? = null
)
