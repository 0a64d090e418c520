/*
 * Passes the address found at the device's location to the listener as the chosen address.
 */
package chooseaddress

import com.renvalio.location.api.model.domain.SearchAddress
import com.renvalio.location.ui.autocomplete.AddressCallback

/** The address at the device's location. */
class LocationAddressCallback(listener: Listener) : AddressCallback(listener) {

    fun onAddressFound(address: SearchAddress) = listener.onAddressChosen(address)
}
