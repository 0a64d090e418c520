/*
 * A debug entry that opens the deeplinks tester screen when tapped. It uses the injected navigator
 * and the preference's context.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings
import app.deeplinks.DeeplinksTesterDestination
import app.navigation.Navigator

class DeeplinksTesterPreference(
    preferenceFragment: PreferenceFragmentCompat,
    private val navigator: Navigator
) : DebugPreference(
    preferenceFragment,
    DebugStrings.pref_debug_key_deeplinks_tester
) {

    override fun bind() {
        preference.onPreferenceClickListener = toClickListener {
            // The context comes from the fragment, captured when the base class was constructed.
            navigator.navigate(context, DeeplinksTesterDestination())
        }
    }
}
