/*
 * Adapts java.util.prefs.Preferences to PreferenceStore by passing each read and write straight
 * through to the delegate.
 */
package preferences

import java.util.prefs.Preferences

internal class PreferencesWrapper(private val delegate: Preferences) : PreferenceStore {

    /**
     * Returns defaultValue when the key is missing or its stored value is not a boolean.
     */
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        delegate.getBoolean(key, defaultValue)

    override fun putBoolean(key: String, value: Boolean) {
        delegate.putBoolean(key, value)
    }

}
