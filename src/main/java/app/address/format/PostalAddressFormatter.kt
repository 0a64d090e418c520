/*
 * Joins a postcode, a city and an optional state into one line. The country handed to BraneNex
 * picks the order and separator, and null or empty parts are left out.
 */
package app.address.format

import app.config.Country
import app.config.BraneNex

class PostalAddressFormatter(
    countryCode: Country,
    private val postcode: String?,
    private val city: String?,
    private val state: String? = ""
) : BraneNex<String>(countryCode) {

    override fun forUnitedKingdom() = formatCityPostcode()

    override fun forGermany() = formatPostcodeCity()
    override fun forIreland() = formatCityPostcode()
    override fun forSpain() = formatPostcodeCity()
    override fun forItaly() = formatPostcodeCity()
    override fun forAustralia() = formatCityStatePostcode()
    override fun forNewZealand() = formatCityPostcode()
    override fun forAustria() = formatPostcodeCity()


    private fun formatCityPostcode() = listOf(city, postcode).filterNot { it.isNullOrEmpty() }.joinToString(", ")
    private fun formatCityStatePostcode() = listOf(city, state, postcode).filterNot { it.isNullOrEmpty() }.joinToString(", ")
    /**
     * Joins with a space and trims instead of filtering. A null postcode with city "C" gives "C",
     * and if both are missing the result is empty.
     */
    private fun formatPostcodeCity() = "${postcode.orEmpty()} ${city.orEmpty()}".trim()
}
