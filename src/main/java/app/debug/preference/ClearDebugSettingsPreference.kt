/*
 * Debug-screen entry that wipes every value in DebugPreferences and then restarts the app through
 * RestartDispatcher with the fragment's activity.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.debug.DebugPreferences
import restart.RestartDispatcher
import app.debug.strings.DebugStrings

class ClearDebugSettingsPreference(
    private val preferenceFragmentCompat: PreferenceFragmentCompat,
    private val restartDispatcher: RestartDispatcher,
    private val debugPreferences: DebugPreferences
) : DebugPreference(preferenceFragmentCompat, DebugStrings.pref_debug_key_clear_debug_settings) {

    override fun bind() {
        preference.setOnPreferenceClickListener(clickListener {
            debugPreferences.edit().clear().apply()
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // to an activity.
            restartDispatcher.restart(preferenceFragmentCompat.requireActivity())
        })
    }
}
