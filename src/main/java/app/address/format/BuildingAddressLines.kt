/*
 * Supplies the five address fields as an ordered list for each of eight countries by overriding
 * BraneNex's per-country methods, each returning one of two fixed orders.
 */
package app.address.format

import app.config.Country
import app.config.BraneNex

class BuildingAddressLines internal constructor(
    countryCode: Country,
    private val buildingNumber: String,
    private val street: String,
    private val city: String,
    private val postcode: String,
    private val adminArea: String
) : BraneNex<List<String>>(countryCode) {

    /**
     * Built once at construction. Building number comes before street and city before postcode, so
     * 10, High St, Leeds, LS1, Region stays in that order.
     */
    private val defaultLines = listOf(buildingNumber, street, city, postcode, adminArea)
    /**
     * Swaps both pairs, so the same fields give High St, 10, LS1, Leeds, Region.
     */
    private val alternateLines = listOf(street, buildingNumber, postcode, city, adminArea)

    override fun forAustralia() = defaultLines
    override fun forUnitedKingdom() = defaultLines
    override fun forItaly() = alternateLines
    override fun forNewZealand() = defaultLines
    override fun forSpain() = alternateLines
    override fun forAustria() = alternateLines
    override fun forIreland() = defaultLines
    override fun forGermany() = alternateLines
}
