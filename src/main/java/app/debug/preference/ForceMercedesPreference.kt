/*
 * Debug-screen entry that flips a force flag held in DebugPreferences and restarts the app.
 * Binding shows the flag as Enabled or Disabled. The summary is set only in bind, because each
 * click ends with a restart rather than a summary refresh.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.debug.DebugPreferences
import restart.RestartDispatcher
import app.debug.strings.DebugStrings

class ForceMercedesPreference(
    private val preferenceFragment: PreferenceFragmentCompat,
    private val restartDispatcher: RestartDispatcher,
    private val debugPreferences: DebugPreferences
) : DebugPreference(preferenceFragment, DebugStrings.pref_debug_key_force_mercedes) {

    override fun bind() = with(preference) {
        updateSummary()
        setOnPreferenceClickListener(clickListener { toggleMercedes() })
    }

    private fun updateSummary() {
        preference.summary =
            if (debugPreferences.isForceMercedes()) "Enabled" else "Disabled"
    }

    private fun toggleMercedes() {
        // Writes the inverse of the stored value; for example, stored true writes false, and the
        // restart follows.
        debugPreferences.edit()
            .setForceMercedes(!debugPreferences.isForceMercedes())
            .apply()
        restartDispatcher.restart(preferenceFragment.requireActivity())
    }
}
