package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class TaxItemResponse(
    val displayName: String? = null,
    val amount: Double = 0.0,
    val taxId: String? = null
)
