package chooseaddress

import com.renvalio.location.ui.autocomplete.AddressCallback
import geocode.GeocodeResult

/** The coordinates of an address the user completed (its street number entered). */
class AddressGeocodeCallback(listener: Listener) : AddressCallback(listener) {

    fun onResolved(result: GeocodeResult) = listener.onAddressResolved(result)
}
