/*
 * Holds the immutable list of display languages that LanguageViewModel publishes.
 */
package app.language.ui

import utilities.compose.ImmutableList

internal data class UiState(
    val displayList: ImmutableList<DisplayLanguage>
)
