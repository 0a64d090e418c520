/*
 * Flags a free item as having a dish image only when it is the sole item offered and has images.
 */
package app.analytics.basket

import menu.freeitem.DomainFreeItem

class FreeItemEligibilityChecker {
    fun isEligible(freeItemsSize: Int, freeItem: DomainFreeItem.FreeItem): Boolean {
        return freeItemsSize == 1 && freeItem.images.isNotEmpty()
    }
}
