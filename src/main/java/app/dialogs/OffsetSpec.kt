/*
 * Models an offset as a sealed type whose one variant holds a fixed Dp distance.
 */
package app.dialogs

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed class OffsetSpec {
    class FixedOffset(val offset: Dp = 0.dp) : OffsetSpec()
}
