package menu.display

import com.renvalio.menu.model.DisplayItemSelectorModifierGroup

val DisplayItemSelectorModifierGroup.isMinimumSelectionMet: Boolean
    get() {
        // When f() returns 0 the getter returns true without summing; otherwise the sum of k()
        // must reach f().
        g().takeIf { f() != 0 }?.let { group ->
            return group.sumOf { it.k() } >= f()
        }
        return true
    }
