/*
 * Shows a meal part group in one of two modes, and keeps the picked choice in remembered state
 * seeded from findMatchingChoice(). If the group has a matching choice and the item has a current
 * modifier group index, it shows the chosen part and the modifier group at that index. Otherwise
 * it lists every choice as a selectable row, plus a button that is shown while a choice is picked.
 */
package ui.menuitemcard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.meal.findMatchingChoice
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Composable
fun MealPartGroupWithItems(
    editableItem: EditableMenuItem,
    mealPartGroup: EditableMealPartGroup,
    onMealPartChoiceChanged: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    onMealPartChoiceSelected: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit
) {
    // Keyed on the group, so passing a different group object reseeds the selection; otherwise
    // only row taps change it.
    val selectedChoice = remember(mealPartGroup) {
        mutableStateOf(
            mealPartGroup.findMatchingChoice()
        )
    }
    // With a chosen part and an active modifier group, show that group's modifiers;
    // otherwise let the user pick one of the group's choices.
    if (mealPartGroup.findMatchingChoice() != null && editableItem.currentModifierGroupIndex != null
    ) {
        // The heading reads the remembered selection, not the findMatchingChoice() result tested
        // above.
        MealPartChoiceHeading(
            selectedChoice.value!!,
            Modifier.padding(horizontal = 8.dp),
            false
        )
        if (selectedChoice.value!!.modifierGroups.isNotEmpty()) {
            // Copied to a local so the null check can smart-cast it; it must be below
            // modifierGroups.size or the lookup throws.
            val index = editableItem.currentModifierGroupIndex
            if (index != null) {
                val mod = selectedChoice.value!!.modifierGroups[index]
                ModifierGroupHeading(
                    mod,
                    Modifier.padding(horizontal = 8.dp)
                )
                ModifierList(
                    mod,
                    onModifierChanged = onModifierChanged,
                    onApplyModifierGroup = onApplyModifierGroup
                )
            }
        }
    } else {
        MealPartGroupHeading(mealPartGroup, Modifier.padding(horizontal = 8.dp))
        // A row is marked selected when its choice equals the remembered one.
        mealPartGroup.choices.forEach { choice ->
            MealPartChoiceRow(
                mealPartGroup, choice, selectedChoice.value == choice
            ) { _, newlySelectedChoice ->
                onMealPartChoiceSelected(mealPartGroup, newlySelectedChoice)
                // Updating the state recomposes the rows and makes the button below visible.
                selectedChoice.value = newlySelectedChoice
            }
        }
        // The button passes the currently selected choice to onMealPartChoiceChanged.
        AnimatedVisibility(visible = selectedChoice.value != null) {
            ClearMealPartChoiceButton(onClick = {
                selectedChoice.value?.let { onMealPartChoiceChanged(mealPartGroup, it) }
            })
        }
    }
}
