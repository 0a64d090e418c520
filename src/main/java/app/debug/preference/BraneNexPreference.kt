/*
 * A debug entry whose summary shows the current country's enum name. Tapping it opens the
 * switch-country destination with its default arguments.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.config.Country
import app.debug.strings.DebugStrings
import app.navigation.Navigator
import com.renvalio.navigation.destinations.branenex.SwitchCountryDestination

class BraneNexPreference(
    private val fragment: PreferenceFragmentCompat,
    private val navigator: Navigator,
    private val countryCode: Country
) : DebugPreference(fragment, DebugStrings.pref_debug_key_country) {

    override fun bind() {
        updateSummary()
        preference.onPreferenceClickListener = toClickListener {
            showBraneNex()
        }
    }

    private fun updateSummary() {
        preference.summary = countryCode.name
    }

    private fun showBraneNex() {
        // The navigation uses the hosting activity, so it must run while the fragment is attached.
        navigator.navigate(
            fragment.requireActivity(),
            SwitchCountryDestination(
                args = SwitchCountryDestination.Args.WithDefault
            )
        )
    }
}
