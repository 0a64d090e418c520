package app.reviews.model

import ag0.ReviewModel

/**
 * A row of the reviews list.
 */
sealed class LogEvent {

    data class Review(val review: ReviewModel) : LogEvent()
}
