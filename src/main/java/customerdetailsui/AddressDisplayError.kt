package customerdetailsui

/**
 * What is wrong with the delivery address on the checkout form: the first line, the city, both,
 * or something else (its postcode doesn't fit the country).
 */
sealed class AddressDisplayError {

    object Line1Missing : AddressDisplayError()

    object CityMissing : AddressDisplayError()

    object Line1CityMissing : AddressDisplayError()

    object Other : AddressDisplayError()
}
