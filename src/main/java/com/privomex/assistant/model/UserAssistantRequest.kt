/*
 * Serializable request carrying a user prompt for a chat and tenant; location, token, locale and
 * basket are optional, and data defaults to AssistantArgs.None.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class UserAssistantRequest(
    val prompt: String,
    val chatId: String,
    val data: AssistantArgs = AssistantArgs.None,
    val tenant: String,
    val postcode: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val authToken: String? = null,
    val locale: String? = null,
    val basketInfo: ClientBasketInfo? = null,
)
