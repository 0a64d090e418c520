/*
 * Lists every option of one modifier group as ModifierItemRow entries, followed by a button that
 * applies the group. A running total of selected quantities picks that button: Add when anything
 * is selected, and Skip when nothing is and the group is optional.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Composable
fun ModifierList(
    modGroup: EditableMenuItemModifierGroup,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit
) {
    // Held in Compose state so that updating it recomposes the button choice below. Keying
    // remember on modGroup restarts the sum when a different group object is passed.
    var totalSelectedCount by remember(modGroup) { mutableStateOf(modGroup.modifiers.sumOf { it.quantity.value }) }

    // Recounts after onModifierChanged returns, so the total includes any change the callback
    // made. For example, quantities 0, 2 and 1 give 3, which shows Add.
    val handleModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit =
        { group, item ->
            onModifierChanged(group, item)
            totalSelectedCount = modGroup.modifiers.sumOf { it.quantity.value }
        }

    modGroup.modifiers.forEach { item ->
        ModifierItemRow(
            modGroup = modGroup,
            item = item,
            onModifierChanged = handleModifierChanged,
            Modifier.padding(horizontal = 16.dp)
        )
    }

    val shouldShowAddButton = totalSelectedCount > 0
    if (shouldShowAddButton) {
        AddModifiersButton(
            onClick = { onApplyModifierGroup(modGroup) }
        )
    } else if (!modGroup.isRequired) {
        SkipModifiersButton(
            onClick = { onApplyModifierGroup(modGroup) }
        )
    }
}
