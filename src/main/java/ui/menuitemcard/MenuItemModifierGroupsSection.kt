/*
 * Shows the item's current modifier group as a heading followed by its list of modifiers, and
 * forwards both callbacks to ModifierList. Nothing is drawn while currentModifierGroupIndex is
 * null.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

/**
 * Modifier groups section.
 */
@Composable
fun MenuItemModifierGroupsSection(
    editableItem: EditableMenuItem,
    onModifierChanged: (modifierGroup: EditableMenuItemModifierGroup, modifier: EditableMenuItemModifier) -> Unit,
    onApplyModifierGroup: (modifierGroup: EditableMenuItemModifierGroup) -> Unit,
) {
    // A non-null index must address an entry of modifierGroups.
    editableItem.currentModifierGroupIndex?.let { groupIndex ->
        val modifierGroup = editableItem.modifierGroups[groupIndex]
        // The heading gets 16dp horizontal padding here; the list below gets no extra padding from
        // this function.
        ModifierGroupHeading(
            modGroup = modifierGroup,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        ModifierList(
            modGroup = modifierGroup,
            onModifierChanged = onModifierChanged,
            onApplyModifierGroup = onApplyModifierGroup,
        )
    }
}
