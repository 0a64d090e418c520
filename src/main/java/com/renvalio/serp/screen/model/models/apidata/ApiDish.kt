/*
 * Reads the capitalized JSON keys RestaurantId, Best and Similar; no field has a default, so each
 * key is required.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ApiDish(
  @SerialName("RestaurantId") val restaurantId: Long,
  @SerialName("Best") val bestProducts: List<ApiProduct>,
  @SerialName("Similar") val similarProducts: List<ApiProduct>,
)
