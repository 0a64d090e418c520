package menu.display

import com.renvalio.menu.model.DisplayItemSelectorModifierGroup

val DisplayItemSelectorModifierGroup.isMinimumSelectionMet: Boolean
    get() {
        // When minChoices is 0 the getter returns true without summing; otherwise the sum of quantity
        // must reach minChoices.
        modifiers.takeIf { minChoices != 0 }?.let { group ->
            return group.sumOf { it.quantity } >= minChoices
        }
        return true
    }
