/*
 * Computes price totals and a text summary of selections for menu items. The two totalPrice
 * functions follow the same steps: start from the base price, add each meal-part group's choice as
 * returned by findMatchingChoice, then add item-level modifiers. The display version multiplies
 * price by a plain quantity. The editable version multiplies additionPrice by the value held in
 * the quantity state. describeSelections walks the same order to build its text.
 */
package app.order.text

import app.meal.findMatchingChoice
import editablemeal.findMatchingChoice
import com.privomex.assistant.model.display.DisplayMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItem

/**
 * Example: base 8.0, a matched choice with additionPrice 1.5 and one modifier at 0.5 × 2, plus an
 * item modifier at 1.0 × 1, gives 8.0 + 1.0 + 1.5 + 1.0 = 11.5.
 */
fun DisplayMenuItem.totalPrice(): Double {
    var total = price
    // meal parts
    for (part in mealPartGroups) {
        val selectedChoice = part.findMatchingChoice()
        // A group where findMatchingChoice returns null adds nothing to the total.
        if (selectedChoice != null) {
            total += selectedChoice.modifierGroups.sumOf { modifierGroup ->
                modifierGroup.modifiers.sumOf { it.price * it.quantity }
            }
            total += selectedChoice.additionPrice
        }
    }
    for (group in this.modifierGroups) {
        for (mod in group.modifiers) {
            total += mod.price * mod.quantity
        }
    }
    return total
}

/**
 * Same sum as the display version, but each quantity is read from its Compose state at call time.
 */
fun EditableMenuItem.totalPrice(): Double {
    var total = price
    // meal parts
    for (part in mealPartGroups) {
        val selectedChoice = part.findMatchingChoice()
        if (selectedChoice != null) {
            total += selectedChoice.modifierGroups.sumOf { modifierGroup ->
                modifierGroup.modifiers.sumOf {
                    it.additionPrice * it.quantity.value
                }
            }
            total += selectedChoice.additionPrice
        }
    }
    for (group in this.modifierGroups) {
        for (mod in group.modifiers) {
            total += mod.additionPrice * mod.quantity.value
        }
    }
    return total
}

/**
 * Lists each matched choice's name, followed by its modifiers with a positive quantity, then the
 * item-level modifiers. Example: "Fries + 2 x Ketchup + 1 x Cheese". With nothing selected the
 * result is an empty string.
 */
fun DisplayMenuItem.describeSelections(): String {
    val selectedItems = mutableListOf<String>()
    for (part in mealPartGroups) {
        val selectedChoice = part.findMatchingChoice()
        if (selectedChoice != null) {
            selectedItems.add(selectedChoice.name)
            for (modifierGroup in selectedChoice.modifierGroups) {
                for (modifier in modifierGroup.modifiers) {
                    // Modifiers with a quantity of zero are left out, but the choice name itself
                    // is still listed.
                    if (modifier.quantity > 0) {
                        selectedItems.add("${modifier.quantity} x ${modifier.name}")
                    }
                }
            }
        }
    }
    for (group in this.modifierGroups) {
        for (mod in group.modifiers) {
            if (mod.quantity > 0) {
                selectedItems.add("${mod.quantity} x ${mod.name}")
            }
        }
    }
    // trim only strips whitespace at the two ends of the joined string.
    return selectedItems
        .joinToString(" + ") { it }
        .trim()
}

/**
 * The item's name with its variation, e.g. "Margherita (Large)"; without a variation just the name.
 */
fun EditableMenuItem.getDisplayName(): String = if (variation.isNullOrEmpty()) name else "$name ($variation)"
