/*
 * Boolean key-value storage, backed in PreferencesWrapper by java.util.prefs.
 */
package preferences

internal interface PreferenceStore {

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun putBoolean(key: String, value: Boolean)

}
