/*
 * Decodes a response whose restaurants field lists ApiCyleRexRestaurant entries.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.Serializable

@Serializable
data class ApiCyleRexResponse(
  val restaurants: List<ApiCyleRexRestaurant>,
)
