/*
 * Builds the ordered lines of a multi-line address for each of eight countries through BraneNex's
 * per-country overrides. Each override picks its own subset and order of the constructor fields.
 * None filters out blanks, so an empty field stays as an empty entry.
 */
package app.address.format

import app.config.Country
import app.config.BraneNex

class FourLineAddressLines internal constructor(
    countryCode: Country,
    private val line1: String,
    private val line2: String,
    private val line3: String,
    private val line4: String,
    private val city: String,
    private val sanitisedPostcode: String
) : BraneNex<List<String>>(countryCode) {

    override fun forIreland() = listOf(
        line1,
        line2,
        line3,
        city,
        sanitisedPostcode
    )

    /**
     * Only this override uses line4, placing it between city and postcode, and it skips line2.
     */
    override fun forAustralia() = listOf(
        line1,
        line3,
        city,
        line4,
        sanitisedPostcode
    )

    /**
     * Spain, Austria and Germany keep only line1 and put the postcode before the city.
     */
    override fun forSpain() = listOf(
        line1,
        sanitisedPostcode,
        city
    )

    override fun forNewZealand() = listOf(
        line1,
        line3,
        city,
        sanitisedPostcode
    )

    /**
     * Keeps line2 but, like the three-line formats, puts the postcode before the city.
     */
    override fun forItaly() = listOf(
        line1,
        line2,
        sanitisedPostcode,
        city
    )

    override fun forUnitedKingdom() = listOf(
        line1,
        line2,
        line3,
        city,
        sanitisedPostcode
    )

    override fun forAustria() = listOf(
        line1,
        sanitisedPostcode,
        city
    )

    override fun forGermany() = listOf(
        line1,
        sanitisedPostcode,
        city
    )
}
