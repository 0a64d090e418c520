/*
 * Reads, selects, resets and observes the app's locale selection as a StateFlow.
 */
package app.locale2

import kotlinx.coroutines.flow.StateFlow
import java.util.Locale

interface LocaleSource {

    val locale: Locale

    fun select(locale: SupportedLocale)

    fun reset()

    fun observeSelection(): StateFlow<AppLanguageState>
}
