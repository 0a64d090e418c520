/*
 * Wipes every entry from a private SharedPreferences file. Subclasses name the file through a
 * string resource id.
 */
package app.config

import android.content.Context

abstract class PreferencesCleaner(
    private val context: Context,
) {
    abstract val preferencesNameResId: Int

    fun clearPreferences() {
        val preferencesName = context.getString(preferencesNameResId)

        val editor = context.getSharedPreferences(
            preferencesName,
            Context.MODE_PRIVATE,
        ).edit()
        editor.clear()
        // commit writes synchronously, so the clear is complete when this returns. Its Boolean
        // result is ignored.
        editor.commit()
    }
}
