/*
 * A list item that holds only the verticals it shows.
 */
package com.renvalio.serp.screen.model.models.displaydata

import display.state.DisplayVertical

data class VerticalsCarousel(
    val verticals: List<DisplayVertical>,
) : RestaurantListViewType()
