/*
 * Debug-screen entry whose click shows PushOptionsFragment on the parent fragment manager. Binding
 * only installs the click listener, so nothing is shown until the entry is clicked.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings
import com.renvalio.debug.preference.PushOptionsFragment

class DemoPushNotificationPreference(
    private val preferenceFragment: PreferenceFragmentCompat
) : DebugPreference(preferenceFragment, DebugStrings.pref_debug_key_demo_push_notification) {

    override fun bind() {
        openPushSettings()
    }

    private fun openPushSettings() {
        preference.setOnPreferenceClickListener(clickListener {
            showPushOptions()
        })
    }

    private fun showPushOptions() {
        // The tag identifies this fragment within the parent fragment manager.
        PushOptionsFragment().show(preferenceFragment.parentFragmentManager, "PushOptionsFragment")
    }
}
