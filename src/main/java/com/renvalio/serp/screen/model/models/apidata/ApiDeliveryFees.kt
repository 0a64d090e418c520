/*
 * Holds a minimum order value and optional fee bands, decoded by property name.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.Serializable

@Serializable
class ApiDeliveryFees(
    val restaurantId: String? = null,
    val minimumOrderValue: Int,
    val bands: List<ApiDeliveryFeesBands>? = null
)
