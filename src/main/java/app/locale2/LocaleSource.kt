package app.locale2

import kotlinx.coroutines.flow.StateFlow as o0_2
import java.util.Locale

interface LocaleSource {

    val locale: Locale

    /**
     * Accepts only [SupportedLocale] values, so arbitrary locales cannot be selected.
     */
    fun select(locale: SupportedLocale)

    fun reset()

    fun observeSelection(): o0_2<AppLanguageState>
}
