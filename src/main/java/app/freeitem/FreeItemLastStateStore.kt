/*
 * Saves and reads the last free-item state as a plain string under one fixed preference key.
 */
package app.freeitem

import prefs.PreferenceStore
import prefs.SharedPreferenceStore

internal class FreeItemLastStateStore(
    override val prefs: PreferenceStore,
) : SharedPreferenceStore<String>() {
    override val key: String
        get() = KEY

    /**
     * Returns the default whether the key is missing or the read gives null.
     */
    fun getLastState(default: String): String {
        return preferences.getString(key, default) ?: default
    }

    /**
     * Replaces whatever state was stored before.
     */
    fun setLastState(value: String) {
        preferences.edit().putString(key, value).apply()
    }

    companion object {
        private const val KEY = "FREE_ITEM_LAST_STATE"
    }
}
