/*
 * Holds the display data for an order review section: reviewer, date, optional comments and a list
 * of per-category scores.
 */
package app.bottomsheet

import utilities.compose.ImmutableList

data class OrderReviewUiModel(
    val reviewerName: String,
    val reviewDate: String,
    val scores: ImmutableList<ReviewScoreUiModel>,
    val comments: String?,
) : SectionUiModel {
    data class ReviewScoreUiModel(
        val category: Int,
        val score: Float,
    )
}
