/*
 * Joins a consumer address's line1 and line2 into one string per country through BraneNex's
 * overrides. Countries differ in separator, in order, or in dropping line2 entirely.
 */
package app.address.format

import app.config.Country
import app.config.BraneNex
import com.renvalio.consumer.api.repository.model.ConsumerAddress

class ConsumerAddressFormatter(countryCode: Country, private val consumerAddress: ConsumerAddress) : BraneNex<String>(countryCode) {
    private fun joinWithComma(): String {
        // Null or empty lines are removed before joining, so line1 "5 Main St" with an empty line2
        // gives "5 Main St" with no trailing comma.
        return listOf(consumerAddress.line1, consumerAddress.line2).filterNot { it.isNullOrEmpty() }.joinToString(separator = ", ")
    }

    private fun joinWithSlash(): String {
        // Line2 comes first, so line1 "12 Pitt St" and line2 "Unit 3" give "Unit 3/12 Pitt St".
        return listOf(consumerAddress.line2, consumerAddress.line1).filterNot { it.isNullOrEmpty() }.joinToString(separator = "/")
    }

    private fun joinWithSpace() = listOf(consumerAddress.line1, consumerAddress.line2).filterNot { it.isNullOrEmpty() }.joinToString(separator = " ")
    private fun firstPartOrEmpty(): String {
        // Line2 is ignored, and a null line1 yields an empty string rather than null.
        return consumerAddress.line1 ?: ""
    }

    override fun forAustria() = firstPartOrEmpty()
    override fun forAustralia() = joinWithSlash()
    override fun forGermany() = firstPartOrEmpty()
    override fun forSpain() = firstPartOrEmpty()
    override fun forIreland() = joinWithComma()
    override fun forItaly() = joinWithSpace()
    override fun forNewZealand() = joinWithSlash()
    override fun forUnitedKingdom() = joinWithComma()
}
