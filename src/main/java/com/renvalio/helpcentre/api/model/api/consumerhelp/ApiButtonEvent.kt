package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every field is optional; value keeps whatever JSON the server sent.
 */
@Serializable
data class ApiButtonEvent(
    val category: String? = null,
    val action: String? = null,
    val label: String? = null,
    val value: JsonElement? = null,
)
