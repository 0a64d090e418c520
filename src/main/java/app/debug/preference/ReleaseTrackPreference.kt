/*
 * A debug toggle for the release-track flag stored in the debug preferences. The summary shows
 * "Enabled" or "Disabled" from the stored flag. Each tap inverts the flag and restarts the
 * activity.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings
import app.debug.DebugPreferences
import restart.RestartDispatcher

class ReleaseTrackPreference(
    private val fragment: PreferenceFragmentCompat,
    private val restartDispatcher: RestartDispatcher,
    private val debugPreferences: DebugPreferences,
) : DebugPreference(fragment, DebugStrings.pref_debug_key_release_track) {


    override fun bind() {
        updateSummary()
        preference.onPreferenceClickListener = toClickListener {
            restartAfterToggle()
        }
    }

    private fun restartAfterToggle() {
        // The new value is the negation of the flag read now. Two quick taps would each invert it.
        debugPreferences
            .edit()
            .putReleaseTrack(!debugPreferences.isReleaseTrack)
            .apply()

        // The summary is not refreshed here, because it is only set in bind.
        restartDispatcher.restart(fragment.requireActivity())
    }

    private fun updateSummary() {
        preference.summary = if (debugPreferences.isReleaseTrack) "Enabled" else "Disabled"
    }
}
