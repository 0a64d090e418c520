/*
 * Debug-screen entry whose click navigates through Navigator to the login destination with
 * createGuestAccount set to true, on every click.
 */
package app.debug.preference

import account.destination.LoginDestination
import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings
import app.navigation.Navigator

class GuestLoginPreference(
    preferenceFragment: PreferenceFragmentCompat,
    private val navigator: Navigator
) : DebugPreference(preferenceFragment, DebugStrings.pref_debug_key_guest_login) {

    override fun bind() {
        preference.setOnPreferenceClickListener(clickListener {
            navigator.navigate(context, LoginDestination(createGuestAccount = true))
        })
    }
}
