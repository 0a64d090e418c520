/*
 * Serializable event carrying an untyped JSON dataLayer value, which may be null.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class ApiHelpEvent(val dataLayer: JsonElement?)
