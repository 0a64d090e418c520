package com.renvalio.menu.analytics

import android.os.Parcelable
import com.renvalio.menu.domain.model.DishType
import kotlinx.parcelize.Parcelize

/**
 * Where a basket change started, for the cart events: the component that names it and, for a
 * menu search, the keyword and the number of results shown.
 */
sealed class BasketActionOriginTracking : Parcelable {
    @Parcelize
    data object Menu : BasketActionOriginTracking()

    @Parcelize
    data object Submit : BasketActionOriginTracking()

    @Parcelize
    data object Favourites : BasketActionOriginTracking()

    @Parcelize
    data object Other : BasketActionOriginTracking()

    @Parcelize
    data object CrossSell : BasketActionOriginTracking()

    @Parcelize
    data object BasketRemove : BasketActionOriginTracking()

    @Parcelize
    data object SwipeToRemove : BasketActionOriginTracking()

    @Parcelize
    data object UndoingBasketRemove : BasketActionOriginTracking()

    @Parcelize
    data class DishShowcase(val dishType: DishType) : BasketActionOriginTracking()

    @Parcelize
    data class Search(val keyword: String, val results: Int) : BasketActionOriginTracking()
}
