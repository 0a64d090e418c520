/*
 * Receives rating values, description, click listener and flag, or a no-ratings request.
 */
package app.menu.basket

interface RatingsView {
    fun showRatings(
        rating: Float,
        ratingCount: Long,
        ratingContentDescription: String,
        ratingsClickListener: () -> Unit,
        isEnabled: Boolean
    )

    fun showNoRatings()
}
