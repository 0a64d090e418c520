package app.reviews.repository

import androidx.lifecycle.LiveData
import app.list.ItemPosition
import app.reviews.model.LogEvent

/**
 * The reviews of one restaurant as they load page by page, their loading state, and [retry] to
 * ask again for the page that failed.
 */
class RestaurantLookup(
    private val reviews: LiveData<ItemPosition<LogEvent>?>,
    private val restaurantDetails: LiveData<RestaurantDetails?>,
    val retry: (() -> Unit)?,
) {

    fun getReviews(): LiveData<ItemPosition<LogEvent>?> = reviews

    fun getRestaurantDetails(): LiveData<RestaurantDetails?> = restaurantDetails
}
