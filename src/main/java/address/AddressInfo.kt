package address

/**
 * The text parts of an address that a screen shows.
 */
interface AddressInfo {
    val address: String
    val postcode: String
    val city: String
}
