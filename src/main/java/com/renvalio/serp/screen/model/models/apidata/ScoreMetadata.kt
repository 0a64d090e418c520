/*
 * Decodes a rating summary from PascalCase JSON keys; a missing key leaves its field null.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScoreMetadata(
    @SerialName("UsersAverageRating")
    val usersAverageRating: Double? = null,
    @SerialName("LastRated")
    val lastRated: String? = null
)
