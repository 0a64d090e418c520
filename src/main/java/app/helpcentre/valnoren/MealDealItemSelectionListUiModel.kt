/*
 * Immutable bundle of a title, an optional header icon, body lines, item rows, actions and a
 * string-to-string placeholders map, used to render a selection list of items.
 */
package app.helpcentre.valnoren

import app.display.HeaderIcon
import app.display.HelpAction
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

/**
 * Each entry in items still holds its own mutable Compose state.
 */
data class MealDealItemSelectionListUiModel(
    val title: String,
    val headerIcon: HeaderIcon?,
    val body: ImmutableList<String>,
    val items: ImmutableList<ItemDisplayData>,
    val actions: ImmutableList<HelpAction>,
    val placeholders: ImmutableMap<String, String>
)
