/*
 * Fills a debug entry's summary with the device id, user id and configured API key from the
 * messaging integration, one per line, and keeps the entry hidden.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.braze.BrazeIntegration
import app.debug.strings.DebugStrings

class BrazeInformationPreference(preferenceFragment: PreferenceFragmentCompat) : DebugPreference(preferenceFragment, DebugStrings.pref_debug_braze_information) {
    override fun bind() {
        val deviceId = BrazeIntegration.getDeviceId(context)
        // A null user id and an empty one both show as "Not found".
        val userId = BrazeIntegration.getUserId(context)?.ifEmpty { null } ?: "Not found"
        val apiKey = BrazeIntegration.getConfiguredApiKey(context) ?: "None found"

        preference.apply {
            isVisible = false
            summary = "" +
                "Braze deviceId: $deviceId" +
                "\n" +
                "Braze userId: $userId" +
                "\n" +
                "Braze apiKey: $apiKey"
        }
    }
}
