package app.reviews.repository

import androidx.lifecycle.LiveData
import app.list.ItemPosition
import app.reviews.model.ReviewListItem

/**
 * The reviews of one restaurant as they load page by page, their loading state, and [retry] to
 * ask again for the page that failed.
 */
class RestaurantLookup(
    private val reviews: LiveData<ItemPosition<ReviewListItem>?>,
    private val loadState: LiveData<ReviewsLoadState?>,
    val retry: (() -> Unit)?,
) {

    fun getReviews(): LiveData<ItemPosition<ReviewListItem>?> = reviews

    fun getLoadState(): LiveData<ReviewsLoadState?> = loadState
}
