package app.reviews.repository

import app.reviews.error.ReviewsError

/**
 * The loading state of a restaurant's reviews, shown below the reviews loaded so far.
 */
sealed class RestaurantDetails {

    object Loading : RestaurantDetails()

    object Loaded : RestaurantDetails()

    data class Failed(val error: ReviewsError) : RestaurantDetails()
}
