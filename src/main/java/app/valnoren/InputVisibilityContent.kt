/*
 * Draws the extra text area for a checked item inside an animated visibility scope. The text shown
 * is read from the shared selection entry, and each edit is written back there through
 * InputTextChangeAction, so the entry must already exist.
 */
package app.valnoren

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.display.DisplayItemSelectionData
import app.display.Item

private class InputVisibilityContent(
    private val section: DisplayItemSelectionData,
    private val selections: MutableMap<String, ItemSelectionData>,
    private val item: Item
) {
    @Composable
    fun AnimatedVisibilityScope.content() {
        // The placeholder comes from the section, so every item in the section shows the same one.
        showItemSelectionTextAreaInput(
            placeholder = section.placeholderTextReplacement,
            inputText = selections.getValue(item.id).text,
            onChangeInputText = InputTextChangeAction(selections, item)
        )
    }
}
