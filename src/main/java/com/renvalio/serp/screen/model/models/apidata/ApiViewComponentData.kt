/*
 * Decodes a component's title and subtitle text.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Either value may arrive as JSON null.
 */
@Serializable
data class ApiViewComponentData(
    @SerialName("Title") val title: String?,
    @SerialName("SubTitle") val subtitle: String?
)
