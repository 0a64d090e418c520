package freeitemstate

import android.content.SharedPreferences
import menu.freeitem.FreeItemOutcome

/**
 * Remembers what the customer did with the last free-item offer, and for which basket.
 */
class SaveFreeItemStateAndBasketId(private val preferences: SharedPreferences) {

    fun save(basketId: String, state: FreeItemOutcome.OutcomeType) {
        preferences.edit()
            .putString(KEY_BASKET_ID, basketId)
            .putString(KEY_STATE, state.name)
            .apply()
    }

    internal companion object {
        const val KEY_BASKET_ID = "free_item_basket_id"
        const val KEY_STATE = "free_item_state"
    }
}
