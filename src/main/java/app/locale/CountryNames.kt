package app.locale

import java.util.Locale

/**
 * The name of the country this ISO 3166 code stands for, in the device's language ("GB" reads
 * "United Kingdom" in English); a code that names no country comes back as it is.
 */
fun String.getLocalisedCountryName(): String = Locale("", this).displayCountry.ifEmpty { this }
