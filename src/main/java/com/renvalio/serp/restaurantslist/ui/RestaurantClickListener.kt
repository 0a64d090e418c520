package com.renvalio.serp.restaurantslist.ui

import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/**
 * Told when a restaurant card of the list is tapped, with the card's place in the list.
 */
interface RestaurantClickListener {
    fun onRestaurantClicked(position: Int, restaurant: DisplayRestaurant)
}
