/*
 * Immutable content for a meal-deal item selection screen, passed around as a DisplayData subtype.
 */
package app.display

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
/**
 * Unlike its siblings, it adds an items list and a string-to-string placeholderTextReplacement
 * map, and has no footer banner.
 */
data class DisplayMealDealItemSelectionData(
        val headerIcon: HeaderIcon?,
        val header: String,
        val title: String,
        val body: ImmutableList<String>,
        val items: ImmutableList<Item>,
        val actions: ImmutableList<HelpAction>,
        val closeButton: HelpAction?,
        override val event: Event?,
        override val experimentEvents: ImmutableList<Experiment>,
        val placeholderTextReplacement: ImmutableMap<String, String>
) : DisplayData()
