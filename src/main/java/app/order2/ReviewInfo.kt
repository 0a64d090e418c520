/*
 * Carries a review's state, scores and comments, with a nested enum that maps a raw type string to
 * a ReviewType.
 */
package app.order2

data class ReviewInfo(
    val canReview: Boolean,
    val reviewerGivenName: String,
    val isReviewed: Boolean,
    val maximumScore: Float,
    val averageScore: Float?,
    val scores: Scores?,
    val comments: String?,
    val ratingCode: String,
    val reviewDate: String,
    val type : ReviewType
) {
    enum class ReviewType(val value: String) {
        DEFAULT("default"),
        MARKETPLACE_WITH_ETA("marketplaceWithEta");

        companion object {
            /**
             * Matches ignoring case, so "MARKETPLACEWITHETA" gives MARKETPLACE_WITH_ETA, while
             * null or any unmatched string falls back to DEFAULT.
             */
            fun fromValue(value: String?) = entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: DEFAULT
        }
    }
}
