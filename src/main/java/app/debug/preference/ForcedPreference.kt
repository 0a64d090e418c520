/*
 * Debug-screen entry whose click navigates through Navigator to a new ForceUpgradeDestination each
 * time.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings
import app.navigation.Navigator
import app.upgrade.ForceUpgradeDestination

class ForcedPreference(
    preferenceFragment: PreferenceFragmentCompat,
    private val navigator: Navigator
) : DebugPreference(preferenceFragment, DebugStrings.pref_debug_key_forced) {

    override fun bind() {
        preference.setOnPreferenceClickListener(clickListener {
            navigator.navigate(context, ForceUpgradeDestination())
        })
    }
}
