package com.renvalio.menu.analytics

import com.renvalio.menu.domain.model.DishType

/**
 * Where a basket change started, for the cart events: the component that names it and, for a
 * menu search, the keyword and the number of results shown.
 */
sealed class BasketActionOriginTracking {
    data object Menu : BasketActionOriginTracking()

    data object Submit : BasketActionOriginTracking()

    data object Favourites : BasketActionOriginTracking()

    data object Other : BasketActionOriginTracking()

    data object CrossSell : BasketActionOriginTracking()

    data object BasketRemove : BasketActionOriginTracking()

    data object SwipeToRemove : BasketActionOriginTracking()

    data object UndoingBasketRemove : BasketActionOriginTracking()

    data class DishShowcase(val dishType: DishType) : BasketActionOriginTracking()

    data class Search(val keyword: String, val results: Int) : BasketActionOriginTracking()
}
