/*
 * Marks an add-to-basket action by where it started, the dish showcase or the menu landing page,
 * and carries that screen's item so it can be parcelled.
 */
package com.renvalio.menu.model

import kotlinx.parcelize.Parcelize

sealed class AddItemToBasket : ItemActions() {

    @Parcelize
    data class FromDishShowcase(val dishItem: DisplayDishItem) : AddItemToBasket()

    @Parcelize
    data class FromMenuLandingPage(val selectedProductItem: DisplayCategoryProductItem) : AddItemToBasket()
}
