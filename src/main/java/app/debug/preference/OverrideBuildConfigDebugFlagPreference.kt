/*
 * Debug-screen entry that flips a stored override for the build-config debug flag and restarts the
 * app. Binding shows the stored value as True or False. Clicks write the inverse and restart
 * rather than refreshing the summary.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.debug.DebugPreferences
import restart.RestartDispatcher
import app.debug.strings.DebugStrings

class OverrideBuildConfigDebugFlagPreference(
    private val preferenceFragment: PreferenceFragmentCompat,
    private val restartDispatcher: RestartDispatcher,
    private val debugPreferences: DebugPreferences
) : DebugPreference(preferenceFragment, DebugStrings.pref_debug_key_override_build_config_debug_flag) {

    override fun bind() = with(preference) {
        updateSummary()
        setOnPreferenceClickListener(clickListener { toggleBuildConfigFlag() })
    }

    private fun updateSummary() = with(preference) {
        summary = if (debugPreferences.isBuildConfigDebugFlag()) "True" else "False"
    }

    private fun toggleBuildConfigFlag() {
        // Writes the inverse of the stored value; for example, stored true writes false. The
        // restart then needs the fragment to be attached, because requireActivity throws
        // otherwise.
        debugPreferences.edit().setBuildConfigDebugFlag(!debugPreferences.isBuildConfigDebugFlag()).apply()
        restartDispatcher.restart(preferenceFragment.requireActivity())
    }
}
