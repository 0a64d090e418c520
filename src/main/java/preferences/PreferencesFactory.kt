/*
 * Builds a PreferenceStore over the current user's root java.util.prefs node.
 */
package preferences

import java.util.prefs.Preferences

internal fun createStore(): PreferenceStore {

    val preferences = Preferences.userRoot()

    return PreferencesWrapper(
        delegate = preferences
    )
}
