package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class DiscountItemResponse(
    val id: String? = null,
    val enabled: Boolean = false
)
