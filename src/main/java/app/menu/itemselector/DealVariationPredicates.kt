/*
 * Extension predicates that classify a ModifierHeader by its minChoices and maxChoices bounds.
 * ModifierHeaderBinder combines them to choose the header text and the selection state. hasOptions
 * and isNoChoice never both hold.
 */
package app.menu.itemselector

import menu.display.MenuItem2.ModifierHeader

fun ModifierHeader.hasOptions(): Boolean {
    return minChoices > 0
}

fun ModifierHeader.isMultipleMandatory(): Boolean {
    return minChoices > 1 && maxChoices > 1
}

fun ModifierHeader.isSingleChoice(): Boolean {
    return minChoices == 1
}

fun ModifierHeader.isNoChoice(): Boolean {
    return minChoices == 0
}

fun ModifierHeader.isOptionalMultiple(): Boolean {
    return minChoices == 0
            && maxChoices > 1
}

fun ModifierHeader.isSingleOptional(): Boolean {
    return maxChoices == 1
            && minChoices == 0
}
