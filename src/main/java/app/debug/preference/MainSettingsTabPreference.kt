/*
 * A debug entry that opens the main settings tab screen when tapped. It uses the injected
 * navigator and the preference's context.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings
import app.navigation.Navigator
import app.settings.MainSettingsTabDestination

class MainSettingsTabPreference(
    preferenceFragment: PreferenceFragmentCompat,
    private val navigator: Navigator
) : DebugPreference(
    preferenceFragment,
    DebugStrings.pref_debug_key_main_settings_tab
) {

    override fun bind() {
        preference.onPreferenceClickListener = toClickListener {
            // The destination is created fresh on each tap, with no arguments.
            navigator.navigate(context, MainSettingsTabDestination())
        }
    }
}
