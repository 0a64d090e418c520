/*
 * Sealed event type whose single case carries a restaurantSeoName string for retrying.
 */
package restaurant.event

sealed class RestaurantEvent {
    data class RetryShowInfoEvent(val restaurantSeoName: String) : RestaurantEvent()
}
