package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

/**
 * The review's two star ratings, as the user gave them.
 */
@Serializable
data class ScoresRequestBody(
    val food: Float,
    val delivery: Float
)
