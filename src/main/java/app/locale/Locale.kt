/*
 * Reads the language tag of the highest-priority locale in the context's configuration.
 */
package app.locale

import android.content.Context

fun Context.currentLocaleTag(): String {
    val configuration = resources.configuration
    val locales = configuration.locales
    return locales[0].run { toLanguageTag() }
}
