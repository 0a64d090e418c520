/*
 * Prepares ratings for a ratings view: the average and count pass through unchanged, along with an
 * accessibility description and the reviews limit flag, or the view is told to show no ratings.
 */
package app.menu.basket

import android.content.Context
import app.featureflags.MenuRestaurantReviewsLimitFeature
import app.res.MenuStrings.rating_bar_average_content_description
import app.res.MenuStrings.rating_bar_average_none_content_description
import app.res.MenuStrings.rating_count

class RatingsPresenter(
    private val context: Context,
    private val menuRestaurantReviewsLimitFeature: MenuRestaurantReviewsLimitFeature
) {
    fun bind(
        ratingAverage: Float,
        ratingCount: Long,
        reviewsClickListener: () -> Unit,
        view: RatingsView
    ) {
        val formattedRatingCount = ratingCountText(ratingCount)
        // An average of exactly zero is treated as no rating and uses the no-rating description
        // alone, dropping the count; otherwise the average text and count text are joined by a
        // space.
        val contentDescription = if (ratingAverage == 0f) {
            context.resources.getString(rating_bar_average_none_content_description)
        } else {
            "${ratingAverageText(ratingAverage)} $formattedRatingCount"
        }
        view.showRatings(
            ratingAverage, ratingCount,
            contentDescription, reviewsClickListener, menuRestaurantReviewsLimitFeature.isEnabled()
        )
    }

    fun hideRatings(view: RatingsView) {
        view.showNoRatings()
    }

    private fun ratingCountText(ratingCount: Long) =
        context.resources.getString(rating_count, ratingCount)

    private fun ratingAverageText(ratingAverage: Float) =
        context.resources.getString(rating_bar_average_content_description, ratingAverage)
}
