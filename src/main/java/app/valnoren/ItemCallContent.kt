/*
 * Draws the action at a lazy-list index, handing onAction as its callback. The index must be in
 * range.
 */
package app.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.display.HelpAction

private class ItemCallContent(
    private val actions: List<HelpAction>,
    private val onAction: (HelpAction) -> Unit
) { @Composable fun LazyItemScope.content(index: Int) { actions.get(index).showBasicValnorenAction(onAction) }
}
