/*
 * A debug entry that opens the recommended-upgrade screen when tapped. It uses the injected
 * navigator and the preference's context.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings
import app.navigation.Navigator
import app.upgrade.RecommendedUpgradeDestination

class RecommendedPreference(
    preferenceFragment: PreferenceFragmentCompat,
    private val navigator: Navigator
) : DebugPreference(
    preferenceFragment,
    DebugStrings.pref_debug_key_recommended
) {

    override fun bind() {
        preference.onPreferenceClickListener = toClickListener {
            // The destination is created fresh on each tap, with no arguments.
            navigator.navigate(context, RecommendedUpgradeDestination())
        }
    }
}
