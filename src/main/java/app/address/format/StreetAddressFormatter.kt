/*
 * Builds a first address line from a street and a street number or building. The order is one of
 * three, picked by the country handed to BraneNex. A missing part is dropped without leaving a
 * stray space or comma.
 */
package app.address.format

import app.config.Country
import app.config.BraneNex

class StreetAddressFormatter(
    countryCode: Country,
    private val street: String?,
    private val streetNumberOrBuilding: String?
) : BraneNex<String>(countryCode) {

    override fun forUnitedKingdom() = formatNumberStreet()

    override fun forGermany() = formatStreetNumber()
    override fun forIreland() = formatNumberStreet()
    override fun forSpain() = formatCommaSeparated()
    override fun forItaly() = formatStreetNumber()
    override fun forAustralia() = formatNumberStreet()
    override fun forNewZealand() = formatNumberStreet()
    override fun forAustria() = formatStreetNumber()

    private fun formatNumberStreet() = "${streetNumberOrBuilding.orEmpty()} ${street.orEmpty()}".trim()
    private fun formatStreetNumber() = "${street.orEmpty()} ${streetNumberOrBuilding.orEmpty()}".trim()
    /**
     * Public, unlike the other two, so a caller can turn street "S" and number "12" into "S, 12"
     * for any country.
     */
    fun formatCommaSeparated() = listOf(street, streetNumberOrBuilding).filterNot { it.isNullOrEmpty() }.joinToString(", ")
}
