/*
 * Holds a postal address with optional street lines and optional coordinates.
 */
package app.order2

data class AddressInfo(
    val addressLines: List<String>?,
    val city: String,
    val region: String,
    val locality: String,
    val postalCode: String,
    val countryCode: String,
    val location: GeoLocation?

)
