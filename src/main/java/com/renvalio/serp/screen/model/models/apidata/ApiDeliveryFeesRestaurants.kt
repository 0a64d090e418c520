/*
 * Serializable map from String keys to ApiDeliveryFees, read from the JSON field named
 * restaurants.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ApiDeliveryFeesRestaurants(
  @SerialName("restaurants") val restaurantDeliveryFees: HashMap<String, ApiDeliveryFees>,
)
