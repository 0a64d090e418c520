/*
 * Serializable location that pairs an optional Address with an optional CheckoutGeolocation, so
 * either may be null.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class CheckoutLocation(
    val address: Address?,

    val geolocation: CheckoutGeolocation?
)
