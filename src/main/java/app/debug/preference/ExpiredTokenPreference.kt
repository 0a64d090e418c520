/*
 * Debug preference that flips the expired-token flag in DebugFlags on each click and shows the
 * current state as an Enabled or Disabled summary.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import auth.result.DebugFlags
import app.debug.strings.DebugStrings

class ExpiredTokenPreference(
    preferenceFragment: PreferenceFragmentCompat
) : DebugPreference(preferenceFragment, DebugStrings.pref_debug_key_expired_token) {
    override fun bind() {
        preference.setOnPreferenceClickListener(clickListener {
            toggleExpiredToken()
        })
        // Sets the summary when bound, so it matches the stored flag before any click.
        updateStatusSummary()
    }

    private fun updateStatusSummary() {
        if (DebugFlags.isExpiredTokenEnabled()) {
            preference.summary = "Enabled"
        } else {
            preference.summary = "Disabled"
        }
    }

    /**
     * Reads the flag, stores its opposite and sets the summary directly; these summary strings
     * must stay identical to the ones in updateStatusSummary.
     */
    private fun toggleExpiredToken() {
        if (DebugFlags.isExpiredTokenEnabled()) {
            DebugFlags.setExpiredTokenEnabled(false)
            preference.summary = "Disabled"
        } else {
            DebugFlags.setExpiredTokenEnabled(true)
            preference.summary = "Enabled"
        }
    }
}
