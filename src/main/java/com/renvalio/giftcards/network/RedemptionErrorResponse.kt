package com.renvalio.giftcards.network

import kotlinx.serialization.Serializable

/**
 * Redemption error response data model.
 */
@Serializable
data class RedemptionErrorResponse(
    val code: Int? = null,
    val codeText: String? = null,
    val exceptionMessage: String? = null,
    val stackTrace: String? = null,
)
