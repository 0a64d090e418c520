/*
 * A debug entry that throws a RuntimeException when tapped, which crashes the app from inside the
 * click listener.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings

class CrashAppPreference(
    fragment: PreferenceFragmentCompat
) : DebugPreference(
    fragment,
    DebugStrings.pref_debug_key_debug_crash_app
) {

    override fun bind() {
        preference.onPreferenceClickListener = toClickListener {
            val message = "Application crashed by a developer"
            // Nothing catches this throw, so it ends the process on the UI thread.
            throw RuntimeException(message)
        }
    }
}
