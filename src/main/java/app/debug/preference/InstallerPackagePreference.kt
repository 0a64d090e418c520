/*
 * A debug list preference that overrides the installer package the app reports. bind fills fixed
 * display names and package values, then selects the current installer. When the value changes,
 * the choice is saved to the debug preferences and shown as the summary. The activity then
 * restarts so the choice takes effect.
 */
package app.debug.preference

import android.content.SharedPreferences
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import app.config.getInstallerPackage
import app.debug.strings.DebugStrings
import app.debug.DebugPreferences
import restart.RestartDispatcher

class InstallerPackagePreference(
    private val fragment: PreferenceFragmentCompat,
    private val restartDispatcher: RestartDispatcher,
    private val debugPreferences: DebugPreferences,
) : DebugPreference(
    fragment,
    DebugStrings.pref_debug_key_installer_package
), PreferenceChangeListener {

    private val installerPreference = preference as ListPreference

    private fun populateInstallers() {
        // display names paired with installer package names
        val installers = arrayOf<CharSequence>("empty", "Google Play", "Huawei AppGallery") to
            arrayOf<CharSequence>("empty", "com.android.vending", "com.huawei.appmarket")
        // The names and values share an index. For example, "Google Play" at index 1 stores
        // "com.android.vending".
        installerPreference.entries = installers.first
        installerPreference.entryValues = installers.second
    }

    private fun loadInstaller() {
        val application = fragment.requireActivity().application

        // getOrNull turns a failed lookup into null, and a null result falls back to the "empty"
        // entry.
        val installer = getInstallerPackage(
            application,
            debugPreferences
        ).getOrNull()
        installerPreference.value = installer ?: "empty"
        installerPreference.summary = installerPreference.value
    }

    override fun bind() {
        populateInstallers()
        loadInstaller()
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // The default is null, so a missing value is saved as null. Picking the "empty" entry
        // saves the literal string "empty".
        val installerPackage = preferences?.getString(key, null)
        debugPreferences.edit().putInstallerPackage(installerPackage).apply()
        installerPreference.summary = installerPackage
        // The restart runs after apply has queued the write, so the new installer is read on the
        // next start.
        restartDispatcher.restart(fragment.requireActivity())
    }
}
