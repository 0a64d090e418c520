/*
 * Serializable cuisine type decoded from JSON; when the IsTopCuisine key is absent, decoding sets
 * isTopCuisine to false.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiCuisineType(
    @SerialName("Id") val id: Int,
    @SerialName("Name") val name: String,
    @SerialName("SeoName") val seoName: String,
    @SerialName("IsTopCuisine") val isTopCuisine: Boolean = false
)
