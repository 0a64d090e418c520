package freeitem

import menu.freeitem.DomainFreeItem

/**
 * What the free item sheet shows: one product to add, the offer's products to choose from, or
 * nothing (the sheet closes).
 */
sealed class FreeItemEffect {

    data class SingleProduct(
        val freeItem: DomainFreeItem,
        val product: DomainFreeItem.FreeItem
    ) : FreeItemEffect()

    data class MultipleProducts(val freeItem: DomainFreeItem) : FreeItemEffect()

    object Dismiss : FreeItemEffect()
}
