package app.display

import kotlinx.collections.immutable.ImmutableList as c_2
import kotlinx.collections.immutable.ImmutableMap as d_2

/**
 * placeholderTextReplacement has no default, so every caller must supply it; it takes part in
 * equality.
 */
data class DisplayMealDealItemSelectionData(
        val headerIcon: HeaderIcon?,
        val header: String,
        val title: String,
        val body: c_2<String>,
        val items: c_2<Item>,
        val actions: c_2<HelpAction>,
        val closeButton: HelpAction?,
        override val event: Event?,
        override val experimentEvents: c_2<Experiment>,
        val placeholderTextReplacement: d_2<String, String>
) : DisplayData()
