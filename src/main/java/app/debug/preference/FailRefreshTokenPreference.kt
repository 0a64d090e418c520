/*
 * Debug-screen entry that toggles the global DebugFlags.isFailRefreshTokenEnabled switch. Binding
 * installs the click handler and writes the summary from the flag. Each click flips the flag and
 * sets the matching summary directly instead of reading the flag again.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings
import auth.result.DebugFlags

class FailRefreshTokenPreference(preferenceFragment: PreferenceFragmentCompat) :
    DebugPreference(preferenceFragment, DebugStrings.pref_debug_key_fail_refresh_token) {

    override fun bind() = with(preference) {
        setOnPreferenceClickListener(clickListener { toggleRefreshToken() })
        updateSummary()
    }

    private fun updateSummary() {
        if (DebugFlags.isFailRefreshTokenEnabled) {
            preference.summary = "Enabled"
        } else {
            preference.summary = "Disabled"
        }
    }

    private fun toggleRefreshToken() {
        // Enabled becomes Disabled and the reverse, and the summary text follows the value just
        // written.
        if (DebugFlags.isFailRefreshTokenEnabled) {
            DebugFlags.isFailRefreshTokenEnabled = false
            preference.summary = "Disabled"
        } else {
            DebugFlags.isFailRefreshTokenEnabled = true
            preference.summary = "Enabled"
        }
    }
}
