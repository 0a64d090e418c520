/*
 * Turns an edited menu item into spoken-style order sentences, and a modifier group into a short
 * phrase. summarize writes modifier-group lines and then meal-part lines into one StringBuilder
 * and trims the result. appendChoiceText adds the lines for a single meal-part choice into that
 * same builder. Throughout, a modifier counts as selected when its quantity value is above zero.
 */
package app.order.text

import app.meal.findMatchingChoice
import com.privomex.assistant.model.display.DisplayMenuItemModifierGroup
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

fun EditableMenuItem.summarize(): String {
    return if (modifierGroups.isEmpty() && mealPartGroups.isEmpty()) {
        "Yes, add $name to my order"
    } else {
        buildString {
            if (modifierGroups.isNotEmpty()) {
                modifierGroups.forEach { group ->
                    val selectedModifiers = group.modifiers.filter { it.quantity.value > 0 }
                    // A one-modifier group acts as a toggle and always writes a line, either
                    // positive or negative. A group with several modifiers writes lines only when
                    // something in it is selected.
                    if (group.modifiers.size == 1) {
                        if (selectedModifiers.isNotEmpty()) {
                            appendLine("For my $name I would like ${group.name}")
                        } else {
                            appendLine("For my $name I would not like ${group.name}")
                        }
                    } else if (selectedModifiers.isNotEmpty()) {
                        appendLine("For my $name I would like ")
                        // Example: Pickles at 2 and Onion at 1 give "2 x Pickles and 1 x Onion".
                        appendLine(selectedModifiers.joinToString(" and ") { "${it.quantity.value} x ${it.name}" })
                    }
                }
                // This checks the builder, which here holds only modifier lines, so the closing
                // sentence appears only if some modifier line was written.
                if (isNotEmpty()) {
                    appendLine("with no more modifications for my $name")
                }
            }
            if (mealPartGroups.isNotEmpty()) {
                mealPartGroups.forEach { mealPartGroup ->
                    if (mealPartGroup.choices.size == 1) {
                        // A meal part with one choice describes that choice's own modifiers rather
                        // than naming the choice.
                        appendChoiceText(mealPartGroup.choices.first(), this)
                    } else {
                        // Groups with several choices only mention the one that was picked
                        val choiceWithQuantity = mealPartGroup.findMatchingChoice()
                        // When no choice is found, the group adds no line.
                        choiceWithQuantity?.let {
                            appendLine("I would like ${it.name} please")
                        }
                    }
                }
            }
        }.trim()
    }
}

/**
 * Picks a phrase style by group type; because when is used as an expression, every type must have
 * a branch.
 */
fun EditableMenuItemModifierGroup.summarizeGroup(): String {
    return when (this.type) {
        DisplayMenuItemModifierGroup.Type.Radio -> radioSummary(this)
        DisplayMenuItemModifierGroup.Type.Checkbox -> checkboxSummary(this)
        DisplayMenuItemModifierGroup.Type.Numeric -> numericSummary(this)
    }
}

/**
 * Follows the modifier logic of summarize, but uses "to" and "to not" wording and writes a
 * no-modifications line when the choice has no groups.
 */
private fun appendChoiceText(
    choice: EditableMealPartChoice,
    builder: StringBuilder,
) {
    if (choice.modifierGroups.isNotEmpty()) {
        choice.modifierGroups.forEach { modifierGroup ->
            val selectedModifiers = modifierGroup.modifiers.filter { it.quantity.value > 0 }
            if (modifierGroup.modifiers.size == 1) {
                if (selectedModifiers.isNotEmpty()) {
                    builder.appendLine("For my ${choice.name} I would like to ${modifierGroup.name}")
                } else {
                    builder.appendLine("For my ${choice.name} I would like to not ${modifierGroup.name}")
                }
            } else if (selectedModifiers.isNotEmpty()) {
                builder.appendLine("For my ${choice.name} I would like ")
                builder.appendLine(selectedModifiers.joinToString(" and ") { "${it.quantity.value} x ${it.name}" })
            }
        }
    } else {
        builder.appendLine("For my ${choice.name} I would like no modifications")
    }
}

/**
 * Uses the first selected modifier's name and falls back to the group's own name.
 */
private fun radioSummary(group: EditableMenuItemModifierGroup): String =
    group.modifiers.firstOrNull { it.quantity.value > 0 }?.name ?: group.name

/**
 * Example: Ketchup, Mayo and Mustard selected give "Just Ketchup, Mayo and Mustard"; two give
 * "Just Ketchup and Mayo".
 */
private fun checkboxSummary(group: EditableMenuItemModifierGroup): String =
    "Just " + group.modifiers.filter { it.quantity.value > 0 }.map { it.name }.let { names ->
        when (names.size) {
            1 -> names.first()
            2 -> names.first() + " and " + names[1]
            else -> names.dropLast(1).joinToString(", ") + " and " + names.last()
        }
    }

/**
 * Uses the same joining as checkboxSummary, but each part carries its quantity, e.g. "Just 2 x
 * Salt and 1 x Pepper".
 */
private fun numericSummary(group: EditableMenuItemModifierGroup): String =
    "Just " + group.modifiers.filter { it.quantity.value > 0 }.map { "${it.quantity.value} x ${it.name}" }.let { parts ->
        when (parts.size) {
            1 -> parts.first()
            2 -> parts.first() + " and " + parts[1]
            else -> parts.dropLast(1).joinToString(", ") + " and " + parts.last()
        }
    }
