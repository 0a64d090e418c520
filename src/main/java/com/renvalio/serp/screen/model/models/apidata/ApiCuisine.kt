/*
 * Holds one cuisine's SeoName value, mapped from JSON by kotlinx.serialization.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiCuisine(
    @SerialName("SeoName") val seoName: String
)
