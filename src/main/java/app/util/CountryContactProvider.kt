/*
 * Supplies one contact string for each country override of BraneNex<String>. Germany returns a
 * fixed email address, and the other seven countries each return an empty string.
 */
package app.util

import app.config.Country
import app.config.BraneNex

class CountryContactProvider(
    countryCode: Country
) : BraneNex<String>(countryCode) {
    override fun forAustria(): String {
        return ""
    }

    override fun forAustralia(): String {
        return ""
    }

    override fun forGermany(): String {
        return "info@contact.example"
    }

    override fun forSpain(): String {
        return ""
    }

    override fun forIreland(): String {
        return ""
    }

    override fun forItaly(): String {
        return ""
    }

    override fun forNewZealand(): String {
        return ""
    }

    override fun forUnitedKingdom(): String {
        return ""
    }
}
