/*
 * Lists the supported countries and converts strings to them in three ways: by locale region, by
 * enum name, and by strict valueOf.
 */
package app.config

import java.util.Locale

enum class Country {
    AT, AU, DE, ES, IE, IT, NZ, UK;

    /**
     * Australia and New Zealand order under the Menulog brand (CountryResolver's menulog hosts).
     */
    fun isMenulog(): Boolean = this == AU || this == NZ

    companion object {
        /**
         * Matches against the locale's region, not the enum name: "gb" returns UK, while "uk"
         * returns null.
         */
        fun fromLocaleCountry(country: String?): Country? =
            country?.let { lookup ->
                entries.firstOrNull { lookup.equals(it.toLocale().country, ignoreCase = true) }
            }

        fun fromCountryCode(countryCode: String?): Country? =
            countryCode
                ?.takeIf { it.isNotBlank() }
                ?.let { lookup ->
                    entries.firstOrNull { lookup.equals(it.name, ignoreCase = true) }
                }

        /**
         * Throws IllegalArgumentException for unknown names, unlike the nullable lookups above.
         */
        @JvmStatic
        fun valueOfIgnoreCase(string: String): Country = valueOf(string.uppercase(Locale.US))
    }
}
