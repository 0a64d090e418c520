/*
 * True when any modifier has a quantity above zero; an empty group gives false.
 */
package app.order.text

import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

fun EditableMenuItemModifierGroup.hasSelectedModifiers(): Boolean {
    return modifiers.any { it.quantity.value > 0 }
}
