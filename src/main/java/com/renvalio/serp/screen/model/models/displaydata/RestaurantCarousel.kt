/*
 * Groups restaurants under an id and an optional title and subtitle as one list item.
 */
package com.renvalio.serp.screen.model.models.displaydata

data class RestaurantCarousel(
    val restaurants: List<DisplayRestaurant>,
    val carouselId: String,
    val title: String?,
    val subtitle: String?,
    val isReorderCarousel: Boolean
) : RestaurantListViewType()
