/*
 * Renders a card for a menu item that is ready to order. The card shows a header with the price, a
 * summary of the chosen meal parts and modifiers, a minus/plus quantity stepper and an
 * add-to-basket button. MenuAgentMenuItemReadyCard remembers three states: quantity, unit price
 * and total price. Each stepper press writes the quantity first, then rewrites the total as
 * quantity times unit price, and the header shows that total. The add button passes the retailer,
 * the item and the current quantity to the caller's callback, but not the total price.
 */
package ui.menuitemcard

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialogs.primaryButton
import app.dropdown.Size2
import app.resources.DrawableIds
import app.theme.JetTheme
import com.privomex.assistant.model.Retailer
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import app.meal.findMatchingChoice
import app.order.text.totalPrice
import strings.StringIds

@Composable
private fun AddItemToBasketButton(onClick: () -> Unit) {
    // Top padding separates the button from the stepper row above, and fillMaxWidth stretches it
    // across the card's inner column.
    val modifier = Modifier.padding(top = 16.dp).fillMaxWidth()
    val label = stringResource(StringIds.assistant_chat_basket_add_to_order)
    primaryButton(
        onClick = onClick,
        size = Size2.MEDIUM,
        modifier = modifier,
        text = label
    )
}

@Composable
private fun CircleIconButton(icon: ImageVector, onClick: () -> Unit) {
    // Modifiers apply in order, so the background is drawn after the 8dp end padding. It fills the
    // remaining 40 by 48 area rather than the whole 48dp square, and the padding stays as clear
    // spacing after the circle.
    val modifier = Modifier
        .size(48.dp)
        .padding(end = 8.dp)
        .background(JetTheme.colors.buttonBackground, CircleShape)
    IconButton(
        onClick = onClick,
        modifier = modifier
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = JetTheme.colors.contentDefault
        )
    }
}

@Composable
fun MenuAgentMenuItemReadyCard(
    modifier: Modifier = Modifier,
    menuItem: EditableMenuItem,
    retailer: Retailer,
    onConfirmAddItemToBasket: (Retailer, EditableMenuItem, Int) -> Unit
) {
    // All three states are keyed on menuItem, so a different menuItem in the same slot starts again
    // from its own prices and a quantity of 1.
    val quantityState = remember(menuItem) { mutableStateOf(1) }
    // Unit price is never written after creation, so it stays the item's price at first
    // composition and is the fixed base for every total. For example, a unit price of 4.5 at
    // quantity 3 gives a total of 13.5.
    val unitPriceState = remember(menuItem) { mutableStateOf(menuItem.totalPrice()) }
    val totalPriceState = remember(menuItem) { mutableStateOf(menuItem.totalPrice()) }

    ElevatedCard(
        modifier = modifier,
        colors = CardDefaults.elevatedCardColors(containerColor = JetTheme.colors.cardBackground),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 2.dp)
    ) {
        // Animates any change in the column's measured size over 600 ms instead of letting the
        // card jump.
        val columnModifier = Modifier.animateContentSize(tween(600))
        Column(modifier = columnModifier) {
            val headerModifier = Modifier.padding(horizontal = 16.dp)
            // The header reads totalPriceState during composition, so it recomposes with the new
            // total after each stepper press.
            MenuItemHeader(
                editableItem = menuItem,
                price = totalPrice(totalPriceState),
                modifier = headerModifier
            )
            val summaryModifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 12.dp)
            Column(modifier = summaryModifier) {
                MenuItemSelectionsSummary(menuItem)
                Spacer(Modifier.height(32.dp))
                val buttonsModifier = Modifier.fillMaxWidth()
                Row(
                    modifier = buttonsModifier,
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The minus button never takes the quantity below 1. At quantity 1 the press
                    // leaves the quantity alone and still rewrites the total as 1 times the unit
                    // price, which is the value it already has.
                    CircleIconButton(
                        icon = ImageVector.vectorResource(DrawableIds.ic_pie_functionality_minus),
                        onClick = {
                            val currentQuantity = quantity(quantityState)
                            if (currentQuantity > 1) {
                                setQuantity(quantityState, currentQuantity - 1)
                            }
                            // Total is recomputed from the fixed unit price.
                            val newQuantity = quantity(quantityState)
                            val price = unitPrice(unitPriceState)
                            setTotalPrice(totalPriceState, newQuantity * price)
                        }
                    )
                    Spacer(Modifier.width(28.dp))
                    // Reading the state here subscribes this Text to quantity changes, so the
                    // number redraws after each press.
                    val currentQuantity = quantity(quantityState)
                    // A fixed 40dp width with no wrapping keeps the buttons in place whether one
                    // or two digits are shown, since the quantity ranges from 1 to 99.
                    Text(
                        text = currentQuantity.toString(),
                        modifier = Modifier.width(40.dp),
                        color = JetTheme.colors.contentDefault,
                        textAlign = TextAlign.Center,
                        softWrap = false,
                        style = JetTheme.typography.display.copy(fontSize = 30.sp)
                    )
                    Spacer(Modifier.width(32.dp))
                    // The plus button caps the quantity at 99. Unlike minus, it only rewrites the
                    // total when the quantity actually changes, so a press at 99 changes nothing.
                    CircleIconButton(
                        icon = ImageVector.vectorResource(DrawableIds.ic_pie_functionality_plus),
                        onClick = {
                            val currentQuantity = quantity(quantityState)
                            if (currentQuantity < 99) {
                                setQuantity(quantityState, currentQuantity + 1)
                                val newQuantity = quantity(quantityState)
                                val price = unitPrice(unitPriceState)
                                setTotalPrice(totalPriceState, newQuantity * price)
                            }
                        }
                    )
                }
                // The quantity is read when the click happens rather than at composition, so the
                // callback gets the value shown at that moment.
                AddItemToBasketButton(
                    onClick = {
                        val currentQuantity = quantity(quantityState)
                        onConfirmAddItemToBasket(retailer, menuItem, currentQuantity)
                    }
                )
            }
        }
    }
}

/**
 * These helpers only read or write state.value. A write makes Compose recompose every composable
 * that read that state.
 */
private fun quantity(state: MutableState<Int>): Int = state.value

private fun setQuantity(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun unitPrice(state: MutableState<Double>): Double = state.value

private fun totalPrice(state: MutableState<Double>): Double = state.value

private fun setTotalPrice(state: MutableState<Double>, value: Double) {
    state.value = value
}

@Composable
private fun MenuItemSelectionsSummary(item: EditableMenuItem) {
    // Meal-part groups are listed before the item's own modifier groups, and an empty list renders
    // nothing for that section.
    if (item.mealPartGroups.isNotEmpty()) {
        SelectedMealPartsAndModifiers(item.mealPartGroups)
    }
    if (item.modifierGroups.isNotEmpty()) {
        SelectedModifiers(item.modifierGroups)
    }
}

@Composable
private fun SelectedMealPartsAndModifiers(groups: List<EditableMealPartGroup>) {
    // Each group whose findMatchingChoice returns null is skipped whole, including its name. Every
    // other group shows its name, then the chosen choice's name, then that choice's selected
    // modifiers.
    for (group in groups) {
        val choice = group.findMatchingChoice()
        if (choice == null) {
            continue
        }
        val groupName = group.name
        val nameModifier = Modifier.padding(top = 0.dp)
        val nameStyle = JetTheme.typography.label
        Text(
            text = groupName,
            modifier = nameModifier,
            color = JetTheme.colors.contentDefault,
            style = nameStyle
        )
        val choiceLabel = choice.name
        val choiceModifier = Modifier.padding(top = 0.dp, bottom = 8.dp)
        val choiceStyle = JetTheme.typography.body
        Text(
            text = choiceLabel,
            modifier = choiceModifier,
            color = JetTheme.colors.contentDefault,
            style = choiceStyle
        )
        // Modifiers nested under a meal-part choice go through the same filter and layout as the
        // item-level ones.
        SelectedModifiers(choice.modifierGroups)
    }
}

@Composable
private fun SelectedModifiers(groups: List<EditableMenuItemModifierGroup>) {
    // Only groups with at least one selected modifier are shown.
    val selectedGroups = groups.filter { group ->
        group.modifiers.any { modifier -> modifier.quantity.value > 0 }
    }
    // The group's label is printed above every selected modifier, not once per group. A group with
    // two selected modifiers therefore shows its name twice.
    for (group in selectedGroups) {
        // The same positive-quantity test as the group filter, so every group reaching this loop
        // yields at least one modifier.
        val selectedModifiers = group.modifiers.filter { modifier -> modifier.quantity.value > 0 }
        for (modifier in selectedModifiers) {
            val groupLabel = group.name
            val groupModifier = Modifier.padding(top = 8.dp, end = 8.dp)
            val groupStyle = JetTheme.typography.label
            Text(
                text = groupLabel,
                modifier = groupModifier,
                color = JetTheme.colors.contentDefault,
                style = groupStyle
            )
            // A quantity above 1 is prefixed with the count, so quantity 2 of a modifier named
            // Cheese shows "2 x Cheese", while quantity 1 shows just "Cheese".
            val modifierLabel = if (modifier.quantity.value > 1) {
                "${modifier.quantity.value} x ${modifier.name}"
            } else {
                modifier.name
            }
            // The 16dp bottom padding separates one label-and-modifier pair from the next.
            val modifierModifier = Modifier.padding(top = 8.dp, bottom = 16.dp)
            val modifierStyle = JetTheme.typography.body
            Text(
                text = modifierLabel,
                modifier = modifierModifier,
                color = JetTheme.colors.contentDefault,
                style = modifierStyle
            )
        }
    }
}
