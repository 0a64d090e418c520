/*
 * Translates a string into its form for a given AppLocale.
 */
package text.style

import intl.AppLocale

interface StringLocalizer {
    fun localize(string: String, locale: AppLocale): String
}
