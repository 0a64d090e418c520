package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

// Network DTOs
@Serializable
data class Native(
    val identifier: String,
    val currency: String,
    val amount: Int,
    val sdkAmount: String
)
