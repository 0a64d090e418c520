/*
 * Wraps one SharedPreferences key with a default and caches the first value read. The stored type
 * is picked from the default's runtime type, and any other type throws. clear drops both the cache
 * and the entry.
 */
package app.prefs

import android.content.SharedPreferences

open class PrefValue<T : Any>(
    private val prefs: SharedPreferences,
    val key: String,
    private val defaultValue: T
) {
    @Volatile private var cachedValue: T? = null

    fun clear() {
        cachedValue = null
        prefs.edit().remove(key).apply()
    }

    /** Default result if value is not found: [defaultValue] or [default] if defined */
    operator fun get(default: T = defaultValue): T {
        // Once a value is cached, the default is ignored. For example, with the key absent, get()
        // on default -1 caches -1, and get(5) then still returns -1.
        cachedValue?.run { return this }

        @Suppress("UNCHECKED_CAST")
        val result = when (default) {
            is String -> prefs.getString(key, default)
            is Int -> prefs.getInt(key, default)
            is Boolean -> prefs.getBoolean(key, default)
            is Float -> prefs.getFloat(key, default)
            is Long -> prefs.getLong(key, default)
            else -> throw RuntimeException("Incompatible preference type for: $default")
        } as T

        cachedValue = result
        return result
    }
}
