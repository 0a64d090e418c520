/*
 * Debug-screen entry that flips the mock-mode flag in DebugPreferences in place, without a
 * restart. Binding writes the summary from the stored flag. Each click inverts the flag and reads
 * it again, so the text matches what was stored.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.debug.DebugPreferences
import app.debug.strings.DebugStrings

class MockModePreference(
    preferenceFragment: PreferenceFragmentCompat,
    private val debugPreferences: DebugPreferences
) : DebugPreference(preferenceFragment, DebugStrings.pref_debug_key_mock_mode_enabled) {

    override fun bind() = with(preference) {
        updateSummary()
        setOnPreferenceClickListener(clickListener { toggleMockMode() })
    }

    private fun toggleMockMode() {
        debugPreferences.setMockModeEnabled(!debugPreferences.isMockModeEnabled())
        updateSummary()
    }

    private fun updateSummary() {
        preference.summary = if (debugPreferences.isMockModeEnabled()) "Enabled" else "Disabled"
    }
}
