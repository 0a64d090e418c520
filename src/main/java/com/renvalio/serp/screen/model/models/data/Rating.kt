package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * average and count come from all reviews; stars, when present, is the rating shown instead.
 */
@Serializable
data class Rating(
    @SerialName("Average") val average: Double? = null,
    @SerialName("Count") val count: Int? = null,
    @SerialName("Stars") val stars: Double? = null,
)
