/*
 * Decides whether to ask for marketing consent. It returns true only when the stored marketing
 * preference is still the default and has no subscribed channels. A failed lookup is logged with
 * its cause and answered with false.
 */
package marketing.preferences

import app.crashreport.CrashLogger
import app.preferences2.PreferenceOwner
import result.Result2
import user.preferences.repository.UserPreferenceRepository

class ShouldCaptureMarketingConsentDefaultOptInUseCase(
    private val repository: UserPreferenceRepository,
    private val crashLogger: CrashLogger,
) {
    suspend operator fun invoke(): Boolean =
        when (val result = repository.getCommunicationPreferences(PreferenceOwner.Marketing)) {
            is Result2.Failure -> {
                crashLogger.logException(Exception("Failed to retrieve communication preferences", result.value))
                false
            }

            is Result2.Success -> {
                val preference = result.value
                preference.isDefault && preference.subscribedChannels.isEmpty()
            }
        }
}
