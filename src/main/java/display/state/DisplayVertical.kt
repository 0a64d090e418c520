/*
 * Describes one vertical for display: its typed id and title, a selection flag and its immutable
 * sections.
 */
package display.state

import restaurant2.VerticalSection
import persistent.collections.ImmutableList
data class DisplayVertical(
    val verticalId: DisplayVerticalId,
    val verticalTitle: DisplayVerticalTitle,
    val selected: Boolean,
    val sections: ImmutableList<VerticalSection>,
)
