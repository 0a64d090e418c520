package app.reviews.repository

import app.reviews.error.ReviewsError

/**
 * The loading state of a restaurant's reviews, shown below the reviews loaded so far.
 */
sealed class ReviewsLoadState {

    object Loading : ReviewsLoadState()

    object Loaded : ReviewsLoadState()

    data class Failed(val error: ReviewsError) : ReviewsLoadState()
}
