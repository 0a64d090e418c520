/*
 * Decodes a review's two scores, each 0 when its key is missing.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class ScoresResponse(
    val quality: Float = 0f,
    val delivery: Float = 0f
)
