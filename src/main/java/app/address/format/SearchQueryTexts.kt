/*
 * Picks, per country, the function that takes a recent search address to its search query text.
 * Every country uses the city, and only Spain alters it first.
 */
package app.address.format

import app.address.RecentSearchAddress
import app.config.Country
import app.config.BraneNex

class SearchQueryTexts internal constructor(
    private val countryCode: Country

) : BraneNex<((RecentSearchAddress) -> String)>(countryCode) {

    override fun forAustralia(): (RecentSearchAddress) -> String {
        return { it.city }
    }

    override fun forUnitedKingdom(): (RecentSearchAddress) -> String {
        return { it.city }
    }

    override fun forItaly(): (RecentSearchAddress) -> String {
        return { it.city }
    }

    override fun forNewZealand(): (RecentSearchAddress) -> String {
        return { it.city }
    }

    override fun forSpain(): (RecentSearchAddress) -> String {
        return {
            // Matches whitespace followed by digits, so "Madrid 28013" becomes "Madrid", while
            // "28013 Madrid" is unchanged because its digits have no whitespace before them.
            val pattern = "\\s+\\d+"
            // The regex is built again on every call of the lambda.
            it.city.replace(Regex(pattern), "")
        }
    }

    override fun forAustria(): (RecentSearchAddress) -> String {
        return { it.city }
    }

    override fun forIreland(): (RecentSearchAddress) -> String {
        return { it.city }
    }

    override fun forGermany(): (RecentSearchAddress) -> String {
        return { it.city }
    }
}
