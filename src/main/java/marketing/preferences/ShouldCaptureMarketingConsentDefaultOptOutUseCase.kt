/*
 * Decides whether to ask for marketing consent by checking that email is not among the subscribed
 * marketing channels, whether or not the preference is the default. A failed lookup is logged with
 * its cause and answered with false.
 */
package marketing.preferences

import app.crashreport.CrashLogger
import app.preferences2.PreferenceOwner
import result.Result2
import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import user.preferences.repository.UserPreferenceRepository

class ShouldCaptureMarketingConsentDefaultOptOutUseCase(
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
                // An empty channel list gives true, as does any list without EMAIL.
                !result.value.subscribedChannels.contains(CommunicationChannel.EMAIL)
            }
        }
}
