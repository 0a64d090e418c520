/*
 * Serializable pair of an integer minimum amount and the integer fee for that band.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiDeliveryFeeBand(
    val minimumAmount: Int,
    val fee: Int,
)
