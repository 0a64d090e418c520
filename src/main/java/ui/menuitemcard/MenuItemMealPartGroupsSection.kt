/*
 * Renders the meal part group that the item currently points at and picks a layout by how many
 * choices that group offers. A group with exactly one choice goes to MealPartGroupWithASingleItem,
 * which gets only a modifier group index and the modifier callbacks. Any other count goes to
 * MealPartGroupWithItems, which also gets the whole item and both choice callbacks. All callbacks
 * are passed through unchanged.
 */
package ui.menuitemcard

import androidx.compose.runtime.Composable
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

/**
 * Meal part groups section.
 */
@Composable
fun MenuItemMealPartGroupsSection(
    editableItem: EditableMenuItem,
    onModifierChanged: (modifierGroup: EditableMenuItemModifierGroup, modifier: EditableMenuItemModifier) -> Unit,
    onMealPartChoiceChanged: (modifierGroup: EditableMealPartGroup, meal: EditableMealPartChoice) -> Unit,
    onMealPartChoiceSelected: (modifierGroup: EditableMealPartGroup, meal: EditableMealPartChoice) -> Unit,
    onApplyModifierGroup: (modifierGroup: EditableMenuItemModifierGroup) -> Unit,
) {
    // The group is looked up by currentMealPartGroupIndex, so that index must address an entry of
    // mealPartGroups.
    val mealPartGroupIndex: Int = editableItem.currentMealPartGroupIndex
    val mealPartGroup: EditableMealPartGroup =
        editableItem.mealPartGroups[mealPartGroupIndex].also { group ->
            if (group.choices.size == 1) {
                // When the item has no current modifier group index, 0 is passed in its place.
                MealPartGroupWithASingleItem(
                    editableItem.currentModifierGroupIndex ?: 0,
                    group,
                    onModifierChanged,
                    onApplyModifierGroup,
                )
            } else {
                // A group with zero choices lands here too, not only groups with two or more.
                MealPartGroupWithItems(
                    editableItem,
                    group,
                    onMealPartChoiceChanged,
                    onMealPartChoiceSelected,
                    onModifierChanged,
                    onApplyModifierGroup,
                )
            }
        }
}
