/*
 * Renders a meal part group with one choice: its first choice's heading and, when that choice has
 * modifier groups, the heading and list of the group at index, passing change and apply events
 * straight to the caller.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Composable
fun MealPartGroupWithASingleItem(
    index: Int,
    mealPartGroup: EditableMealPartGroup,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit
) {
    // The group must hold at least one choice, because first() throws on an empty list; index must
    // also be below that choice's modifierGroups.size.
    val choice = mealPartGroup.choices.first()
    MealPartChoiceHeading(choice, Modifier.padding(horizontal = 16.dp), false)
    if (choice.modifierGroups.isNotEmpty()) {
        // Only the modifier group at the given index is shown
        val mod = choice.modifierGroups[index]
        ModifierGroupHeading(mod, Modifier.padding(horizontal = 16.dp))
        ModifierList(mod, onModifierChanged = onModifierChanged, onApplyModifierGroup = onApplyModifierGroup)
    }
}
