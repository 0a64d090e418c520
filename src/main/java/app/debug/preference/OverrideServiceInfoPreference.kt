/*
 * Debug-screen entry that flips the service-info override stored in DebugPreferences and restarts
 * the app. Binding shows the stored state as Enabled or Disabled. Clicks write the inverse and
 * restart rather than refreshing the summary.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.debug.DebugPreferences
import restart.RestartDispatcher
import app.debug.strings.DebugStrings

class OverrideServiceInfoPreference(
    private val preferenceFragment: PreferenceFragmentCompat,
    private val restartDispatcher: RestartDispatcher,
    private val debugPreferences: DebugPreferences
) : DebugPreference(preferenceFragment, DebugStrings.pref_debug_key_override_service_info) {

    override fun bind() = with(preference) {
        updateSummary()
        setOnPreferenceClickListener(clickListener { toggleServiceInfo() })
    }

    private fun updateSummary() {
        preference.summary =
            if (debugPreferences.isServiceInfoOverride()) "Enabled" else "Disabled"
    }

    private fun toggleServiceInfo() {
        // Writes the inverse of the stored value; for example, Enabled writes false. The restart
        // then needs the fragment to be attached, because requireActivity throws otherwise.
        debugPreferences.edit()
            .setServiceInfoOverride(!debugPreferences.isServiceInfoOverride())
            .apply()
        restartDispatcher.restart(preferenceFragment.requireActivity())
    }
}
