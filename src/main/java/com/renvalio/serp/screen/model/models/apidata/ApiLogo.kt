/*
 * Serializable wrapper for one logo URL, read from the JSON key StandardResolutionURL.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiLogo(
    @SerialName("StandardResolutionURL") val standardResolutionURL: String,
)
