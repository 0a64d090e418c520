/*
 * Holds the values for the item selection screen and is built by DisplayDataFactory from
 * ITEM_SELECTION steps. placeholderTextReplacement is copied from the response's
 * additionalContextControl map.
 */
package app.display

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

data class DisplayItemSelectionData(
    val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ImmutableList<String>,
    val items: ImmutableList<Item>,
    val actions: ImmutableList<HelpAction>,
    val closeButton: HelpAction?,
    override val event: InputAnalyticsEvent?,
    override val experimentEvents: ImmutableList<InputAnalyticsExperimentEvent>,
    val placeholderTextReplacement: ImmutableMap<String, String>,
) : DisplayData()
