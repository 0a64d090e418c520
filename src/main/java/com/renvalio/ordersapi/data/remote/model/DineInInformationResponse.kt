/*
 * Holds the dine-in pin, null when the JSON has none.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class DineInInformationResponse(
    val pin: String? = null
)
