package com.renvalio.checkout.ui.nativecheckout

import com.renvalio.location.api.model.domain.Location

/**
 * The native checkout screen that hosts the map pin: told the point the customer confirmed for the
 * delivery address.
 */
interface MapValidationHandler {

    fun onLocationSelected(location: Location)
}
