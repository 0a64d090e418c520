/*
 * Decodes a restaurant set from the JSON keys Id, Type and Restaurants; Type may be null but must
 * still be present.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiRestaurantSet(
    @SerialName("Id")
    val id: String,
    @SerialName("Type")
    val type: String?,
    @SerialName("Restaurants")
    val restaurants: List<ApiRestaurantDetails>,
)
