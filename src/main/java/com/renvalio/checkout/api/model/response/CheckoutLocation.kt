package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * Address and geolocation are each optional; either may come without the other.
 */
@Serializable
data class CheckoutLocation(
    val address: Address? = null,
    val geolocation: CheckoutGeolocation? = null
)
