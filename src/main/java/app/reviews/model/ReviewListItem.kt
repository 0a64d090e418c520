package app.reviews.model

import ag0.ReviewModel

/**
 * A row of the reviews list.
 */
sealed class ReviewListItem {

    data class Review(val review: ReviewModel) : ReviewListItem()
}
