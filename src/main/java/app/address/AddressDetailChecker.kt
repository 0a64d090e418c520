package app.address

/**
 * Compares address details in one form: a postcode without its spaces, in upper case, so that
 * "sw1a 1aa" and "SW1A1AA" match.
 */
object AddressDetailChecker {

    fun normalize(postcode: String): String = postcode.replace(" ", "").uppercase()
}
