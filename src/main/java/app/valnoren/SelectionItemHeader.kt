/*
 * Draws the section header from its header and body text. No icon is passed, whatever the section
 * holds.
 */
package app.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.display.DisplayItemSelectionData

private class SelectionItemHeader(private val section: DisplayItemSelectionData) {
    @Composable
    fun LazyItemScope.content() {
        // the header icon is read but not shown
        section.headerIcon
        showValnorenHeader(
            headerText = section.header,
            bodyText = section.body,
            displayIcon = null
        )
    }
}
