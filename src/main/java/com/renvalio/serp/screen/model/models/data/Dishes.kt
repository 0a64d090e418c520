package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The restaurant's dishes matching a dish search: the best matches and the similar ones.
 */
@Serializable
data class Dishes(
    @SerialName("Best") val bestProducts: List<Product>,
    @SerialName("Similar") val similarProducts: List<Product>,
)
