/*
 * Decodes a restaurant reference that carries only its numeric JSON Id.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiRestaurantDetails(
    @SerialName("Id")
    val id: Long,
)
