/*
 * Stores two assistant settings, a set of custom chip strings and a talkback flag, in a private
 * shared-preferences file; every property read or write goes straight to that file.
 */
package app.assistant

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class AssistantPreferences(application: Application) {
    private val prefs: SharedPreferences = application.getSharedPreferences("JET_ASSISTANT_PREFS", Context.MODE_PRIVATE)

    var customChips: Set<String>
        get() = prefs.getStringSet("customChips", null) ?: emptySet()
        set(value) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            prefs.edit().putStringSet("customChips", value).apply()
        }

    var isTalkbackEnabled: Boolean
        get() = prefs.getBoolean("enableTalkback", false)
        set(value) {
            prefs.edit().putBoolean("enableTalkback", value).apply()
        }
}
