/*
 * Picks, per country, the function that takes a recent search address to its title text. The
 * function itself is returned, so callers apply it to each address later.
 */
package app.address.format

import app.address.RecentSearchAddress
import app.config.Country
import app.config.BraneNex

class RecentSearchTitles internal constructor(private val countryCode: Country) : BraneNex<((RecentSearchAddress) -> String)>(countryCode) {

    override fun forAustralia(): (RecentSearchAddress) -> String {
        return { it.addressLine1 }
    }

    override fun forUnitedKingdom(): (RecentSearchAddress) -> String {
        return { it.addressLine1 }
    }

    override fun forItaly(): (RecentSearchAddress) -> String {
        return { it.addressLine1 }
    }

    override fun forNewZealand(): (RecentSearchAddress) -> String {
        return { it.addressLine1 }
    }

    override fun forSpain(): (RecentSearchAddress) -> String {
        return { it.addressLine1 }
    }

    override fun forAustria(): (RecentSearchAddress) -> String {
        return { it.addressLine1 }
    }

    /**
     * Ireland is the only country titled by addressLine2; every other override returns
     * addressLine1.
     */
    override fun forIreland(): (RecentSearchAddress) -> String {
        return { it.addressLine2 }
    }

    override fun forGermany(): (RecentSearchAddress) -> String {
        return { it.addressLine1 }
    }
}
