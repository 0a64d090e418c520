package address.form

import com.renvalio.navigation.destinations.addressbook.AddressDestination

/** What the server did with the address: added it, updated it, or deleted it. */
sealed class AddressResult {
    data class Add(val address: AddressDestination.Address) : AddressResult()
    data class Update(val address: AddressDestination.Address) : AddressResult()
    object Delete : AddressResult()
}
