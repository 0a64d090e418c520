/*
 * Serializable event holding an optional data layer as raw, untyped JSON.
 */
package com.privomex.assistant.model.consumerhelp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ConsumerHelpEvent(
    val dataLayer: JsonElement?
)
