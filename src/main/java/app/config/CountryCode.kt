/*
 * Enumerates country codes and parses strings into them case-insensitively.
 */
package app.config

enum class CountryCode {
    AU,
    AT,
    BE,
    BG,
    CA,
    DK,
    FR,
    DE,
    IE,
    IL,
    IT,
    LU,
    NL,
    NZ,
    PL,
    SK,
    ES,
    CH,
    UK,
    US;

    companion object {
        /**
         * Null or blank input gives null; otherwise the name matches ignoring case, so "de" gives
         * DE and an unknown code gives null.
         */
        fun fromCountryCode(countryCode: String?): CountryCode? =
            if (countryCode.isNullOrEmpty() || countryCode.isBlank()) {
                null
            } else {
                CountryCode.entries.firstOrNull { it.name.equals(countryCode, ignoreCase = true) }
            }
    }
}
