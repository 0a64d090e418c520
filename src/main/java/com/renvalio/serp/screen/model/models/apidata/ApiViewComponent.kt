/*
 * Decodes one view component with its type, id, tracking id and nested view data.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ViewData must be present and non-null for decoding to succeed.
 */
@Serializable
data class ApiViewComponent(
    @SerialName("Type") val type: String,
    @SerialName("Id") val id: String,
    @SerialName("TrackingId") val trackingId: String,
    @SerialName("ViewData") val viewData: ApiViewComponentData
)
