package menu.freeitem.domain

import android.content.SharedPreferences
import freeitemstate.SaveFreeItemStateAndBasketId
import menu.freeitem.FreeItemOutcome

/**
 * True when the free-item offer was declined for this same basket, so it is not offered again.
 */
class WasFreeItemDeclinedForLastBasket(private val preferences: SharedPreferences) {

    fun wasDeclined(basketId: String): Boolean =
        preferences.getString(SaveFreeItemStateAndBasketId.KEY_BASKET_ID, null) == basketId &&
            preferences.getString(SaveFreeItemStateAndBasketId.KEY_STATE, null) == FreeItemOutcome.OutcomeType.DECLINED.name
}
