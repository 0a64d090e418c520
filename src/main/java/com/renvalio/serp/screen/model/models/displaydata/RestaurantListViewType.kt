package com.renvalio.serp.screen.model.models.displaydata

import kotlinx.serialization.Serializable

/**
 * A view type for items which might appear in the restaurant list
 */
@Serializable
sealed class RestaurantListViewType
