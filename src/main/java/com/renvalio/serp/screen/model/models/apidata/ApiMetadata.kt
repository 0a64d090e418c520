/*
 * Serializable metadata read from capitalised JSON keys: tag details and a nullable district have
 * no defaults, while latitude and longitude fall back to null when absent.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiMetadata(
    @SerialName("TagDetails") val tagDetails: List<ApiTagDetail>,
    @SerialName("District") val district: String?,
    @SerialName("Latitude") val latitude: Double? = null,
    @SerialName("Longitude") val longitude: Double? = null,
)
