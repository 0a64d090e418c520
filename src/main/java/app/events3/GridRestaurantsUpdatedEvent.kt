package app.events3

/**
 * The set of restaurants allowed to show the grid menu.
 */
data class GridRestaurantsUpdatedEvent(
    val restaurantIds: Set<String>
) : AppEvent()
