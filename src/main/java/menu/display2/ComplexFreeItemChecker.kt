/*
 * Decides whether a free-item selector entry counts as complex. Several free items always make it
 * complex, and a single free item follows its selected variation. Anything else keeps the given
 * default.
 */
package menu.display2

import com.renvalio.menu.model.DisplayItemSelectorVariation
import menu.freeitem.DomainFreeItem
import menu.freeitem.hasMultipleFreeItems
import menu.freeitem.hasSingleFreeItem

class ComplexFreeItemChecker {

    private fun isComplexDefault(
        isComplexDefault: Boolean,
        selectedVariation: DisplayItemSelectorVariation?,
    ): Boolean {
        // A selected variation is complex when it has any modifier or deal groups; with no
        // selection, the default stands.
        return selectedVariation?.let {
            it.modifierGroups.isNotEmpty() || it.dealGroups.isNotEmpty()
        } ?: isComplexDefault
    }

    fun isComplexForFreeItem(
        isComplexDefault: Boolean,
        selectedVariation: DisplayItemSelectorVariation?,
        domainFreeItem: DomainFreeItem,
    ): Boolean {
        var isComplex = isComplexDefault
        if (domainFreeItem.hasMultipleFreeItems) {
            isComplex = true
        } else if (domainFreeItem.hasSingleFreeItem) {
            isComplex = isComplexDefault(isComplexDefault, selectedVariation)
        }
        return isComplex
    }
}
