package com.renvalio.reviews.ui

import androidx.lifecycle.LifecycleOwner
import app.featureflags.MenuRestaurantReviewsLimitFeature
import app.reviews.ReviewCountPresenter

/**
 * Shows the review count heading of the reviews screen; the count is the one the screen was
 * opened with, so it is set once.
 */
internal fun ReviewCountPresenter.show(
    activity: ReviewsActivity,
    reviewsCount: Long,
    @Suppress("UNUSED_PARAMETER") lifecycleOwner: LifecycleOwner,
    reviewsLimitFeature: MenuRestaurantReviewsLimitFeature,
) = show(activity, reviewsCount, activity, reviewsLimitFeature)
