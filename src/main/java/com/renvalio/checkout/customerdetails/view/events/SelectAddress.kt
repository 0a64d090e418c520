/*
 * Address selection event; by default no geocoding error is shown.
 */
package com.renvalio.checkout.customerdetails.view.events

data class SelectAddress (
    val displayGeocodingError: Boolean = false
) : CustomerDetailsEvent()
