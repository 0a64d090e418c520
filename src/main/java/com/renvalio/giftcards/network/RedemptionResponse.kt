package com.renvalio.giftcards.network

import kotlinx.serialization.Serializable

/**
 * Redemption success response data model.
 */
@Serializable
data class RedemptionResponse(
    val value: Int? = null,
)
