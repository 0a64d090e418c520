/*
 * Decodes an order's review state; the JSON keys isReviewable and hasReview land in canReview and
 * isReviewed, and an absent review defaults to a maximum of 5 with zero scores.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewInfoResponse(
    @SerialName("isReviewable")
    val canReview: Boolean = false,
    val reviewerGivenName: String = "",
    @SerialName("hasReview")
    val isReviewed: Boolean = false,
    val maximumScore: Float = 5f,
    val averageScore: Float? = null,
    val scores: ScoresResponse = ScoresResponse(),
    val comments: String? = null,
    val ratingCode: String? = null,
    val reviewDate: String = "",
    val type: String? = null
)
