package display.state

import restaurant2.VerticalSection
import persistent.collections.ImmutableList as c_2

/**
 * Separate id and title types stop the two strings being swapped here.
 */
data class DisplayVertical(
    val verticalId: DisplayVerticalId,
    val verticalTitle: DisplayVerticalTitle,
    val selected: Boolean,
    val sections: c_2<VerticalSection>,
)
