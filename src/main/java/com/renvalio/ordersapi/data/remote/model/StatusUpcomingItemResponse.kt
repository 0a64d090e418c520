package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class StatusUpcomingItemResponse(
    val isCardedByDriver: Boolean = false,
    val message: String? = null
)
