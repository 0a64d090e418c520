package gw

import com.renvalio.consumer.api.repository.model.ConsumerAddress
import customerdetailsui.AddressDisplayError

/**
 * Why an address can't be used for delivery, with the address: the postcode is missing or doesn't
 * match the country's pattern, both the first line and the locality are missing, or one of them is.
 * [displayError] is the message kind the checkout shows for it.
 */
sealed class AddressError(val address: ConsumerAddress, val displayError: AddressDisplayError) {

    class InvalidPostcode(address: ConsumerAddress) : AddressError(address, AddressDisplayError.Other)

    class MissingLocality(address: ConsumerAddress) : AddressError(address, AddressDisplayError.Line1CityMissing)

    class Line1Only(address: ConsumerAddress) : AddressError(address, AddressDisplayError.Line1Missing)

    class CityOnly(address: ConsumerAddress) : AddressError(address, AddressDisplayError.CityMissing)
}
