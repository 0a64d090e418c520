/*
 * Debug-screen entry whose click navigates through Navigator to OnboardingDestination with the
 * Full.Default arguments, so the onboarding flow can be opened on demand.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings
import app.navigation.Navigator
import com.renvalio.navigation.destinations.onboarding.OnboardingDestination

class OnboardingPreference(
    preferenceFragment: PreferenceFragmentCompat,
    private val navigator: Navigator
) : DebugPreference(preferenceFragment, DebugStrings.pref_debug_key_onboarding) {

    override fun bind() {
        preference.setOnPreferenceClickListener(clickListener {
            navigator.navigate(context, OnboardingDestination(OnboardingDestination.Args.Full.Default))
        })
    }
}
