/*
 * Turns the locale source's selection stream into a list of DisplayLanguage values and sends the
 * user's choice back to that source. Collection starts in init on viewModelScope and stops when
 * the ViewModel is cleared. Each emitted selection rebuilds the whole list from
 * SupportedLocale.locale and replaces it in the state flow. selectLanguage only calls select, so
 * the shown selection changes only once observeSelection emits again.
 */
package app.language.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.locale2.LocaleSource
import app.locale2.SupportedLocale
import app.locale2.SupportedLocale.EnglishLocale
import app.locale2.SupportedLocale.GermanLocale
import app.locale2.SupportedLocale.ItalianLocale
import app.locale2.SupportedLocale.SpanishLocale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import utilities.compose.wrapList as wrapImmutable

internal class LanguageViewModel(
    private val appLocaleManager: LocaleSource
) : ViewModel() {

    /**
     * Observers see this empty list until the first selection arrives.
     */
    private val mutableState: MutableStateFlow<UiState> = MutableStateFlow(
        UiState(emptyList<DisplayLanguage>().wrapImmutable())
    )

    val state: StateFlow<UiState>
        get() = mutableState

    init {
        viewModelScope.launch {
            appLocaleManager.observeSelection().collect { currentSelection ->

                val list:MutableList<DisplayLanguage> = mutableListOf()

                // The list follows the iteration order of SupportedLocale.locale, not the order of
                // the when branches. An entry matched by no branch is left out.
                for (supportedLanguage in SupportedLocale.locale) {
                    // An entry is marked selected when it equals the current selection's locale.
                    // If none does, every item is unselected.
                    val isSelected = currentSelection.locale == supportedLanguage

                    val identifier = supportedLanguage.locale.toLanguageTag()

                    when(supportedLanguage) {
                        EnglishLocale.EnglishUnitedKingdom -> list.add(DisplayLanguage.English(isSelected = isSelected, identifier = identifier))
                        EnglishLocale.EnglishIreland -> list.add(DisplayLanguage.EnglishIe(isSelected = isSelected, identifier = identifier))
                        EnglishLocale.EnglishAustralia -> list.add(DisplayLanguage.EnglishAu(isSelected = isSelected, identifier = identifier))
                        EnglishLocale.EnglishNewZealand -> list.add(DisplayLanguage.EnglishNz(isSelected = isSelected, identifier = identifier))
                        GermanLocale.GermanAustria -> list.add(DisplayLanguage.GermanAt(isSelected = isSelected, identifier = identifier))
                        GermanLocale.GermanGermany -> list.add(DisplayLanguage.German(isSelected = isSelected, identifier = identifier))
                        ItalianLocale.ItalianItaly -> list.add(DisplayLanguage.Italian(isSelected = isSelected, identifier = identifier))
                        SpanishLocale.SpanishSpain -> list.add(DisplayLanguage.Spanish(isSelected = isSelected, identifier = identifier))
                    }
                }

                // Replaces the previous list wholesale, so flags from the last emission never
                // linger.
                mutableState.update {
                    it.copy(displayList = list.wrapImmutable())
                }
            }
        }
    }

    fun selectLanguage(displayLanguage: DisplayLanguage) {
        // This when has no else and covers every DisplayLanguage subclass, so a new subclass fails
        // to compile here until it is mapped. It is the inverse of the mapping in init.
        appLocaleManager.select(
            when(displayLanguage) {
                is DisplayLanguage.English -> EnglishLocale.EnglishUnitedKingdom
                is DisplayLanguage.EnglishIe -> EnglishLocale.EnglishIreland
                is DisplayLanguage.EnglishAu -> EnglishLocale.EnglishAustralia
                is DisplayLanguage.EnglishNz -> EnglishLocale.EnglishNewZealand
                is DisplayLanguage.German -> GermanLocale.GermanGermany
                is DisplayLanguage.GermanAt -> GermanLocale.GermanAustria
                is DisplayLanguage.Italian -> ItalianLocale.ItalianItaly
                is DisplayLanguage.Spanish -> SpanishLocale.SpanishSpain
            }
        )
    }
}
