/*
 * A debug row that shows the installed app's versionName from the package manager. When a
 * preference change is reported, the summary is replaced with that key's string.
 */
package app.debug.preference

import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings

class VersionPreference(
    preferenceFragment: PreferenceFragmentCompat
) : DebugPreference(
    preferenceFragment,
    DebugStrings.pref_debug_key_version
), PreferenceChangeListener {

    override fun bind() {
        // When the package lookup fails, the stack trace is printed and bind returns without
        // setting a summary.
        val info = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (ex: PackageManager.NameNotFoundException) {
            ex.printStackTrace()
            null
        } ?: return

        preference.summary = info.versionName
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // When the key holds no string, "Unknown" is shown; the summary is null only when
        // preferences is null.
        preference.summary = preferences?.getString(key, "Unknown")
    }
}
