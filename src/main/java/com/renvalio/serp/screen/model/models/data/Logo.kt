/*
 * Holds a restaurant logo, read from the "StandardResolutionURL" JSON field.
 */
package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Logo(
    @SerialName("StandardResolutionURL") val url: String,
)
