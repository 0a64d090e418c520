package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A restaurant may have a banner entry without an image, so url may be null.
 */
@Serializable
data class Banner(
    @SerialName("Url") val url: String? = null,
)
