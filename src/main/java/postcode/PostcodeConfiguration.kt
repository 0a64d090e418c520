package postcode

import app.config.BraneNex
import app.config.Country
import java.util.Locale

/**
 * Turns the location segment of a deep link (e.g. "ec4m7rf" or "1011") into the postcode the
 * country writes: UK and Irish postcodes are upper case with a space before the last three
 * (UK) or four (Ireland) characters; other countries keep the segment as given.
 */
class PostcodeConfiguration(
    countryCode: Country
) : BraneNex<(String) -> String>(countryCode) {

    fun asPostcode(location: String?): String? =
        location?.takeIf { it.isNotBlank() }?.let { forCountry()(it.trim()) }

    override fun forUnitedKingdom(): (String) -> String = { splitInward(it, 3) }
    override fun forIreland(): (String) -> String = { splitInward(it, 4) }
    override fun forGermany(): (String) -> String = { it }
    override fun forSpain(): (String) -> String = { it }
    override fun forItaly(): (String) -> String = { it }
    override fun forAustralia(): (String) -> String = { it }
    override fun forNewZealand(): (String) -> String = { it }
    override fun forAustria(): (String) -> String = { it }

    private fun splitInward(location: String, inwardLength: Int): String {
        val compact = location.filter { it.isLetterOrDigit() }.uppercase(Locale.ROOT)
        return if (compact.length > inwardLength) {
            compact.dropLast(inwardLength) + " " + compact.takeLast(inwardLength)
        } else {
            compact
        }
    }
}
