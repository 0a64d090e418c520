/*
 * Latitude and longitude of a checkout location; both are required.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class CheckoutGeolocation(
    val latitude: Double,
    val longitude: Double
)
