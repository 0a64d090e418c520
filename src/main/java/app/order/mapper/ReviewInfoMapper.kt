/*
 * Maps review details. Scores are converted by ScoresMapper, and the review type is resolved
 * through ReviewInfo.ReviewType.fromValue.
 */
package app.order.mapper

import app.order2.ReviewInfo
import com.renvalio.ordersapi.data.remote.model.ReviewInfoResponse

class ReviewInfoMapper(private val scoresMapper: ScoresMapper) {
    /**
     * An empty comments value is turned into null, so comments is either null or non-empty. A null
     * rating code becomes an empty string.
     */
    fun toReviewInfo(input: ReviewInfoResponse) = with(input) {
        ReviewInfo(
            canReview = canReview,
            reviewerGivenName = reviewerGivenName,
            isReviewed = isReviewed,
            maximumScore = maximumScore,
            averageScore = averageScore,
            scores = scoresMapper.toScores(scores),
            comments = comments?.let { if (it.isEmpty()) null else it },
            ratingCode = ratingCode ?: "",
            reviewDate = reviewDate,
            type = ReviewInfo.ReviewType.fromValue(type)
        )
    }
}
