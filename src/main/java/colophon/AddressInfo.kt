package colophon

/**
 * The legal address in a restaurant's colophon.
 */
interface AddressInfo {
    val address: String
    val postcode: String
    val city: String
}
