package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * name is shown on the card; seoName is the cuisine's key in filters and deep links.
 */
@Serializable
data class CuisineType(
    @SerialName("Id") val id: Int,
    @SerialName("Name") val name: String,
    @SerialName("SeoName") val seoName: String,
)
