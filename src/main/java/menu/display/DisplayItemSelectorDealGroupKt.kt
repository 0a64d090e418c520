/*
 * Adds a completeness check to deal groups, based on the quantities of their variations.
 */
package menu.display

import com.renvalio.menu.model.DisplayItemSelectorDealGroup

val DisplayItemSelectorDealGroup.isSelectionComplete: Boolean
    get() = if (numberOfChoices <= 1) {
        dealVariations.any { it.quantity > 0 }
    } else {
        // For example, numberOfChoices 3 with quantities 2 and 1 is complete, but 2 and 2 is not.
        dealVariations.sumBy { it.quantity } == numberOfChoices
    }
