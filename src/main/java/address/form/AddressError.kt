package address.form

/** Which request to the server failed: adding, updating or deleting the address. */
sealed class AddressError {
    object Add : AddressError()
    object Edit : AddressError()
    object Delete : AddressError()
}
