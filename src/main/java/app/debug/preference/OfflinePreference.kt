/*
 * Debug-screen entry that opens the app-offline screen through Navigator, filled with a fixed
 * sample title, message and image URL instead of real status data.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings
import app.navigation.Navigator
import com.renvalio.navigation.destinations.appsupport.AppOfflineDestination

class OfflinePreference(
    preferenceFragment: PreferenceFragmentCompat,
    private val navigator: Navigator
) : DebugPreference(preferenceFragment, DebugStrings.pref_debug_key_offline) {

    override fun bind() {
        preference.setOnPreferenceClickListener(clickListener {
            // A new OfflineStatus is built on each click, and the same three literal values are
            // passed every time.
            navigator.navigate(context, AppOfflineDestination(AppOfflineDestination.OfflineStatus(
                title = "This a custom title",
                message = "And this is a custom message",
                imageUrl = "https://images.example/android/images/offline_image_xmas.png",
            )))
        })
    }
}
