/*
 * Tracks which restaurant a screen shows and exposes its reviews and load state as LiveData. A
 * name from updateRestaurantQuery becomes a repository lookup, and both public streams switch to
 * that lookup's own LiveData.
 */
package app.reviews.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import app.reviews.model.ReviewListItem

import app.reviews.repository.ReviewsLoadState
import app.reviews.repository.RestaurantRepository

import app.list.ItemPosition

class RestaurantViewModel(
    private val repository: RestaurantRepository
) : ViewModel() {

    private val restaurantQuery = MutableLiveData<String>()

    /**
     * Calls the repository once for each new query value that this LiveData receives while it is
     * observed.
     */
    private val restaurantLookup = restaurantQuery.map {
        repository.lookupRestaurant(it)
    }

    val reviewsList: LiveData<ItemPosition<ReviewListItem>?> =
        restaurantLookup.switchMap { it.getReviews() }

    val loadState: LiveData<ReviewsLoadState?> =
        restaurantLookup.switchMap { it.getLoadState() }

    /**
     * Updates the restaurant query data record.
     * @return true if the restaurant to query has changed, false otherwise.
     */
    fun updateRestaurantQuery(restaurant: String): Boolean {
        // Skipping an equal name avoids a new lookup that would switch both streams again, so
        // passing "a" twice returns true and then false.
        if (restaurantQuery.value == restaurant) {
            return false
        }
        restaurantQuery.value = restaurant
        return true
    }

    fun retry() {
        // Does nothing if no lookup has been made yet or the current lookup has no retry action.
        restaurantLookup.value?.retry?.invoke()
    }
}
