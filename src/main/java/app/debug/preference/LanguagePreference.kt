/*
 * A debug entry for the app language. Its summary follows the selected locale through a flow that
 * is collected for the fragment's lifecycle. Tapping it navigates to the language screen.
 */
package app.debug.preference

import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings
import app.locale2.LanguageApi
import app.locale2.LocaleSource
import app.locale2.SupportedLocale
import app.language.LanguageIntentModifier
import app.navigation.Navigator
import kotlinx.coroutines.launch

class LanguagePreference(
    private val fragment: PreferenceFragmentCompat,
    private val navigator: Navigator,
    private val appLocaleManager: LocaleSource
) : DebugPreference(
    fragment,
    DebugStrings.pref_debug_key_language
) {

    override fun bind() {
        setSummary()
        preference.onPreferenceClickListener = toClickListener {
            showLanguageDialog()
        }
    }

    private fun showLanguageDialog() {
        // The language screen is reached through the navigator with a LanguageIntentModifier.
        navigator.navigate(fragment.requireActivity(), LanguageIntentModifier())
    }

    private fun setSummary() {
        // Because the collection runs in the fragment's lifecycleScope, it stops when the fragment
        // is destroyed. Every new selection updates the summary.
        fragment.lifecycleScope.launch {
            appLocaleManager.observeSelection()
                .collect {
                    // The when is used as a value and has no else branch, so it must list every
                    // SupportedLocale; a new locale will not compile until it gets a branch here.
                    // For example, EnglishIreland maps to language_api_en_ie, and the summary
                    // shows that resource's text.
                    val languageApi = when (it.locale) {
                        SupportedLocale.EnglishLocale.EnglishUnitedKingdom -> LanguageApi.language_api_en
                        SupportedLocale.EnglishLocale.EnglishIreland -> LanguageApi.language_api_en_ie
                        SupportedLocale.EnglishLocale.EnglishAustralia -> LanguageApi.language_api_en_au
                        SupportedLocale.EnglishLocale.EnglishNewZealand -> LanguageApi.language_api_en_nz
                        SupportedLocale.ItalianLocale.ItalianItaly -> LanguageApi.language_api_it
                        SupportedLocale.SpanishLocale.SpanishSpain -> LanguageApi.language_api_es
                        SupportedLocale.GermanLocale.GermanGermany -> LanguageApi.language_api_de
                        SupportedLocale.GermanLocale.GermanAustria -> LanguageApi.language_api_de_at
                    }
                    preference.summary = fragment.getString(languageApi)
                }
        }
    }
}
