/*
 * Saves and reads the last free-item basket id as a string under one fixed preference key.
 */
package app.freeitem

import prefs.PreferenceStore
import prefs.SharedPreferenceStore

internal class FreeItemLastBasketIdStore(
    override val prefs: PreferenceStore,
) : SharedPreferenceStore<String>() {
    override val key: String
        get() = KEY

    /**
     * Returns the caller's default both when the key is absent and when the stored value is null.
     */
    fun getLastBasketId(default: String): String {
        return preferences.getString(key, default) ?: default
    }

    /**
     * Overwrites any earlier id under the same key.
     */
    fun setLastBasketId(value: String) {
        preferences.edit().putString(key, value).apply()
    }

    companion object {
        private const val KEY = "FREE_ITEM_LAST_BASKET_ID"
    }
}
