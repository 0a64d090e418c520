/*
 * Debug-screen entry that shows the stored installation id as its summary. On click it clears that
 * id from AppPreferences and restarts the app. The summary is computed once, at bind time.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import preferences.AppPreferences
import restart.RestartDispatcher
import app.debug.strings.DebugStrings

class InstallationIdPreference(
    private val preferenceFragmentCompat: PreferenceFragmentCompat,
    private val restartDispatcher: RestartDispatcher,
    private val preferences: AppPreferences
) : DebugPreference(preferenceFragmentCompat, DebugStrings.pref_debug_key_installation_id) {

    override fun bind() {
        preference.apply {
            setOnPreferenceClickListener(clickListener {
                // The removal is requested before the restart call.
                preferences.edit().clearInstallationId().apply()
                restartDispatcher.restart(preferenceFragmentCompat.requireActivity())
            })
            summary = "Current: ${preferences.getInstallationId()}"
        }
    }
}
