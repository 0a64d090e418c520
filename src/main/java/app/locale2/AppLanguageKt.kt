/*
 * Extension readers on the language state flow return either the bare language code or the full
 * language tag of the flow's current value, and log each result.
 */
package app.locale2

import app.logging.LanguageLog
import kotlinx.coroutines.flow.StateFlow

fun StateFlow<AppLanguageState>.currentLanguage(): String {
    val result = value.supportedLocale.locale.language
    LanguageLog.debug("Current language: $result")
    return result
}

fun StateFlow<AppLanguageState>.currentLanguageTag(): String {
    val result = value.supportedLocale.locale.toLanguageTag()
    LanguageLog.debug("Current languageTag: $result")
    return result
}
