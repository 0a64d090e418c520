/*
 * Builds the title and subtitle strings for a review count and passes them to a ReviewCountView,
 * title first. Both strings follow the same choice: a fixed text above 200, a singular text for
 * exactly one, and otherwise a text formatted with the count. The cap at 200 applies only while
 * MenuRestaurantReviewsLimitFeature reports enabled.
 */
package app.reviews

import android.content.Context
import app.featureflags.MenuRestaurantReviewsLimitFeature
import reviewsresources.R

class ReviewCountPresenter {

    fun show(
        view: ReviewCountView,
        totalRating: Long,
        context: Context,
        menuRestaurantReviewsLimitFeature: MenuRestaurantReviewsLimitFeature,
    ) {
        view.setTitle(buildTitle(totalRating, context, menuRestaurantReviewsLimitFeature))
        view.setSubtitle(buildLabel(totalRating, context, menuRestaurantReviewsLimitFeature))
    }

    private fun buildLabel(
        totalRating: Long,
        context: Context,
        menuRestaurantReviewsLimitFeature: MenuRestaurantReviewsLimitFeature,
    ): String = when {
        // With the feature on, 250 gives the fixed two-hundred-plus text, while 200 itself still
        // gives the formatted count because the test is strictly greater than 200.
        menuRestaurantReviewsLimitFeature.isEnabled() -> {
            when {
                totalRating > 200 -> context.getString(R.string.label_based_on_two_hundred_plus_reviews)
                totalRating == 1L -> context.getString(R.string.label_based_on_one_review)
                else -> context.getString(R.string.label_based_on_reviews, totalRating)
            }
        }

        // With the feature off no cap applies, so 250 is formatted as is, and zero also falls to
        // the formatted text.
        totalRating == 1L -> context.getString(R.string.label_based_on_one_review)
        else -> context.getString(R.string.label_based_on_reviews, totalRating)
    }

    private fun buildTitle(
        totalRating: Long,
        context: Context,
        menuRestaurantReviewsLimitFeature: MenuRestaurantReviewsLimitFeature,
    ): String = when {
        menuRestaurantReviewsLimitFeature.isEnabled() -> {
            when {
                totalRating > 200 -> context.getString(R.string.title_two_hundred_plus_reviews)
                totalRating == 1L -> context.getString(R.string.title_for_one_review)
                else -> context.getString(R.string.title_for_reviews, totalRating)
            }
        }

        totalRating == 1L -> context.getString(R.string.title_for_one_review)
        else -> context.getString(R.string.title_for_reviews, totalRating)
    }
}
