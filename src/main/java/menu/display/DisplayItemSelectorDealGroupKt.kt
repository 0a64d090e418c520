package menu.display

import com.renvalio.menu.model.DisplayItemSelectorDealGroup

val DisplayItemSelectorDealGroup.isSelectionComplete: Boolean
    get() = if (requiredCount <= 1) {
        variations.any { it.selectedCount > 0 }
    } else {
        variations.sumBy { it.selectedCount } == requiredCount
    }
