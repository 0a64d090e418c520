package com.renvalio.giftcards.network

import kotlinx.serialization.Serializable

/**
 * Data payload that contains PIN code that needs to be redeemed.
 */
@Serializable
data class RedemptionBody(
    val pin: String,
)
