/*
 * Draws one selectable item of a lazy list, backed by a shared map of selections keyed by item id.
 * Each render first makes sure the item has an entry. The checkbox reads isChecked from that
 * entry. The select and deselect actions write a changed copy back. Items that need extra context
 * also get a text area, which is visible only while the item is checked.
 */
package app.valnoren

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.display.DisplayItemSelectionData
import app.display.Item
import app.theme.JetTheme

private class ItemRowContent(
    private val items: List<Item>,
    private val selections: MutableMap<String, ItemSelectionData>,
    private val section: DisplayItemSelectionData
) {
    @Composable
    fun LazyItemScope.content(index: Int) {
        val item = items.get(index)

        // The entry must exist before any getValue here or in the select, deselect and text
        // actions, which would otherwise throw. An existing entry is left alone, so its checked
        // state and text survive recomposition.
        if (!selections.containsKey(item.id)) {
            val itemSelection = ItemSelectionData(
                id = item.id,
                isComplexItem = item.requireAdditionalContext
            )
            selections[item.id] = itemSelection
        }

        Column(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .background(JetTheme.colors.surface)
                .defaultMinSize(minHeight = 24.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both callbacks target this item's entry and ignore the item passed to them.
            item.showCheckboxRow(
                isChecked = selections.getValue(item.id).isChecked,
                onSelect = SelectItemAction(selections, item),
                onDeselect = DeselectItemAction(selections, item)
            )
            // Items that need no context never get the input. For the others, checking the box
            // makes the input appear, and unchecking hides it again while the entry keeps its
            // text.
            if (item.requireAdditionalContext) {
                AnimatedVisibility (selections.getValue(item.id).isChecked) {
                    with(InputVisibilityContent(section, selections, item)) { content() }
                }
            }
        }
    }
}
