/*
 * Turns a display-layer menu item into the editable SDK model by rebuilding its tree: item,
 * modifier groups, modifiers, meal-part groups, choices, and the modifier groups nested inside
 * each choice. The public mapper is the only entry point, and the private helpers call each other
 * recursively. The modifier-group helper is shared by the item level and the choice level. Along
 * the way some fields are renamed: price becomes additionPrice and isOfferAvailable becomes
 * isAvailable. Each modifier's quantity is wrapped in Compose state so it can be edited.
 */
package app.order.text

import androidx.compose.runtime.mutableStateOf
import com.privomex.assistant.model.display.DisplayMealPartChoice
import com.privomex.assistant.model.display.DisplayMealPartGroup
import com.privomex.assistant.model.display.DisplayMenuItem
import com.privomex.assistant.model.display.DisplayMenuItemModifier
import com.privomex.assistant.model.display.DisplayMenuItemModifierGroup
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

/**
 * Scalar fields are copied as they are, including the current meal-part and modifier group
 * indices. Only the two group lists are rebuilt through the helpers below.
 */
fun DisplayMenuItem.toEditableMenuItem(): EditableMenuItem {
    return EditableMenuItem(
        id = id,
        name = name,
        isOnline = isOnline,
        variation = variation,
        price = price,
        quantity = quantity,
        imagePath = imagePath,
        type = type,
        category = category,
        modifierGroups = modifierGroups.map { it.toEditableModifierGroup() },
        mealPartGroups = mealPartGroups.map { it.toEditableGroup() },
        currentMealPartGroupIndex = currentMealPartGroupIndex,
        currentModifierGroupIndex = currentModifierGroupIndex
    )
}

/**
 * Used both for the item's own modifier groups and for those inside each meal-part choice, so any
 * change here affects both levels.
 */
private fun DisplayMenuItemModifierGroup.toEditableModifierGroup(): EditableMenuItemModifierGroup {
    return EditableMenuItemModifierGroup(
        id = id,
        name = name,
        modifiers = modifiers.map { it.toEditableModifier() },
        type = type,
        minChoices = minChoices,
        maxChoices = maxChoices
    )
}

/**
 * The display price becomes additionPrice. Quantity is wrapped in a new mutableStateOf per
 * modifier, so a display quantity of 2 becomes a separate state object holding 2.
 */
private fun DisplayMenuItemModifier.toEditableModifier(): EditableMenuItemModifier {
    return EditableMenuItemModifier(
        id = id,
        name = name,
        isOnline = isOnline,
        minChoices = minChoices,
        maxChoices = maxChoices,
        additionPrice = price,
        quantity = mutableStateOf(quantity)
    )
}

/**
 * The group's index and numberOfRequiredChoices are carried over unchanged; choices are mapped one
 * by one.
 */
private fun DisplayMealPartGroup.toEditableGroup(): EditableMealPartGroup {
    return EditableMealPartGroup(
        id = id,
        name = name,
        index = index,
        choices = choices.map { it.toEditableChoice() },
        numberOfRequiredChoices = numberOfRequiredChoices
    )
}

/**
 * isOfferAvailable is carried into isAvailable. The choice's own modifier groups go through the
 * same group mapper as item-level groups.
 */
private fun DisplayMealPartChoice.toEditableChoice(): EditableMealPartChoice {
    return EditableMealPartChoice(
        id = id,
        name = name,
        isAvailable = isOfferAvailable,
        modifierGroups = modifierGroups.map { it.toEditableModifierGroup() },
        additionPrice = additionPrice
    )
}
