/*
 * Renders a saved recent search as one line of text, choosing among four layouts of its two
 * address lines by the country handed to BraneNex.
 */
package app.address.format

import app.address.RecentSearchAddress
import app.config.Country
import app.config.BraneNex

class RecentSearchFormatter(
    countryCode: Country,
    private val recentSearch: RecentSearchAddress,
) : BraneNex<String>(countryCode) {

    override fun forUnitedKingdom() = formatCommaSeparated()
    override fun forGermany() = formatPrimaryText()
    override fun forIreland() = formatCommaSeparated()
    override fun forSpain() = formatPrimaryText()
    override fun forItaly() = formatNameAndDetail()
    override fun forAustralia() = formatSlashSeparated()
    override fun forNewZealand() = formatSlashSeparated()
    override fun forAustria() = formatPrimaryText()

    /**
     * Germany, Spain and Austria show addressLine1 alone and drop addressLine2.
     */
    private fun formatPrimaryText() = recentSearch.addressLine1
    private fun formatNameAndDetail() = "${recentSearch.addressLine1} ${recentSearch.addressLine2}".trim()

    private fun formatCommaSeparated() = listOf(recentSearch.addressLine1, recentSearch.addressLine2).filter { it.isNotEmpty() }.joinToString(", ")
    /**
     * Reverses the line order: line1 "A" and line2 "B" give "B/A", and an empty line2 gives just
     * "A".
     */
    private fun formatSlashSeparated() = listOf(recentSearch.addressLine2, recentSearch.addressLine1).filter { it.isNotEmpty() }.joinToString("/")
}
