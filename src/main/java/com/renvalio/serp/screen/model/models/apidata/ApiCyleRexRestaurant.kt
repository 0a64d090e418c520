/*
 * Serializable restaurant record holding an id and a product list, with a promoted flag that
 * defaults to null.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.Serializable

@Serializable
data class ApiCyleRexRestaurant(
    val restaurantId: String,
    val isPromoted: Boolean? = null,
    val products: List<ApiCyleRexProduct>,
)
