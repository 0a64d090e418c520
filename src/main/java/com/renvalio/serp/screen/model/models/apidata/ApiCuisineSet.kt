/*
 * Groups a list of cuisines under a Type string, read from the JSON keys Type and Cuisines.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiCuisineSet(
    @SerialName("Type") val type: String,
    @SerialName("Cuisines") val cuisines: List<ApiCuisine>
)
