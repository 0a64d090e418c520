/*
 * Draws the card for one editable menu item. The card has a header whose price is held in
 * remembered state, then service info, then sections for the item's modifier groups and meal part
 * groups, or an add-to-order button when the item has neither. Change callbacks from the sections
 * are wrapped so that totalPrice() is read again right after the caller's handler returns. The
 * header therefore shows the new total only if that handler updates the item before returning.
 */
package ui.menuitemcard

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.order.text.totalPrice
import app.theme.AppTheme
import assistant.ui.ServiceInfo
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Composable
fun MenuAgentMenuItemCard(
    editableItem: EditableMenuItem,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    onMealPartChoiceChanged: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    onAddSimpleItemToOrder: (EditableMenuItem) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit
) {
    // Computed once for each item shown by this card, and then recomputed whenever a modifier or
    // meal part choice changes. The choice id is set on the group first, so the new total includes
    // it.
    val price = remember(editableItem) { mutableStateOf(editableItem.totalPrice()) }
    // Forwards the change first and then reads the total, so the total includes what the handler
    // changed; writing price.value recomposes the header.
    val onModifierChangedWithPrice: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit =
        { group, modifier ->
            onModifierChanged(group, modifier)
            price.value = editableItem.totalPrice()
        }
    // Same order for meal part choice changes.
    val onMealPartChoiceChangedWithPrice: (EditableMealPartGroup, EditableMealPartChoice) -> Unit =
        { group, choice ->
            onMealPartChoiceChanged(group, choice)
            price.value = editableItem.totalPrice()
        }
    // Selecting a meal part choice updates the group and recomputes the shown price
    val onMealPartChoiceSelected: (EditableMealPartGroup, EditableMealPartChoice) -> Unit =
        { mealPartGroup, choice ->
            mealPartGroup.selectChoiceId(choice.id)
            price.value = editableItem.totalPrice()
        }
    ElevatedCard(
        colors = CardDefaults.elevatedCardColors(containerColor = AppTheme.colors.surface),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 2.dp)
    ) {
        // Animates size changes over 600 ms, so the card grows and shrinks smoothly as its
        // sections change height.
        Column(
            Modifier.animateContentSize(tween(600))
        ) {
            // Reads price.value, so the header recomposes whenever one of the wrappers updates the
            // price.
            MenuItemHeader(
                editableItem,
                price.value,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            Column(
                modifier = Modifier
                    .padding(bottom = 12.dp)
                    .padding(horizontal = 16.dp)
            ) {
                Spacer(Modifier.height(4.dp))
                ServiceInfo(0.dp)
                // Each section appears only for a non-empty list, so an item with both kinds of
                // groups shows both sections.
                if (editableItem.modifierGroups.isNotEmpty()) {
                    // onApplyModifierGroup is passed unwrapped, so applying a group does not
                    // recompute the price here.
                    MenuItemModifierGroupsSection(
                        editableItem,
                        onModifierChangedWithPrice,
                        onApplyModifierGroup
                    )
                }
                if (editableItem.mealPartGroups.isNotEmpty()) {
                    // Change handlers here are the price-updating wrappers. Selection goes through
                    // onMealPartChoiceSelected, which calls selectChoiceId on the group and calls
                    // no outer callback.
                    MenuItemMealPartGroupsSection(
                        editableItem = editableItem,
                        onModifierChanged = onModifierChangedWithPrice,
                        onMealPartChoiceChanged = onMealPartChoiceChangedWithPrice,
                        onMealPartChoiceSelected = onMealPartChoiceSelected,
                        onApplyModifierGroup = onApplyModifierGroup,
                    )
                }
                // Items without options can be added to the order directly
                if (editableItem.mealPartGroups.isEmpty() && editableItem.modifierGroups.isEmpty()) {
                    Spacer(Modifier.height(4.dp))
                    // This is the only call to onAddSimpleItemToOrder; it passes the item as it is
                    // and does not recompute the price.
                    AddItemToOrderButton(
                        onClick = {
                            onAddSimpleItemToOrder(editableItem)
                        },
                    )
                }
            }
        }
    }
}
