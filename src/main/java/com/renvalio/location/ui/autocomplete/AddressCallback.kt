package com.renvalio.location.ui.autocomplete

import com.renvalio.location.api.model.domain.SearchAddress
import errors.AddressError
import geocode.GeocodeResult

/**
 * Takes the answer of one geocoding request of the address chooser to its [listener]: a found
 * address (by coordinates) or the coordinates of an address, else the error.
 */
abstract class AddressCallback(protected val listener: Listener) {

    fun onError(error: AddressError) = listener.onAddressError(error)

    interface Listener {
        fun onAddressError(error: AddressError)

        /** The address found at the device's location. */
        fun onAddressChosen(address: SearchAddress)

        /** Where the chosen address lies, with the parts the geocoder knows. */
        fun onAddressResolved(addressWithGeoLocation: GeocodeResult)
    }
}
