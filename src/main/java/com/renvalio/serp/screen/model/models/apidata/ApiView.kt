/*
 * Groups the decoded components of one view under its target string.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiView(
    @SerialName("Target") val target: String,
    @SerialName("Components") val components: List<ApiViewComponent>,
)
