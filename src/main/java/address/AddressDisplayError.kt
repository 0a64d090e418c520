package address

/**
 * What is wrong with the delivery address on the checkout form: the first line, the city, both, or
 * the address as a whole (its postcode does not fit the country).
 */
sealed class AddressDisplayError {

    object AddressLine1Missing : AddressDisplayError()

    object AddressCityMissing : AddressDisplayError()

    object AddressLine1CityMissing : AddressDisplayError()

    object InvalidAddress : AddressDisplayError()
}
