package app.display.items

import app.display.HelpAction
import kotlinx.collections.immutable.ImmutableList

/**
 * One issue category of the bad-item screen: its id, title, icon name and the help actions under
 * it.
 */
data class ItemOption(
    val id: String,
    val title: String,
    val icon: String,
    val actions: ImmutableList<HelpAction>,
)
