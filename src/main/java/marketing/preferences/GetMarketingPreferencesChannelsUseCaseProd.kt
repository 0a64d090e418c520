/*
 * Reads the communication preferences held for the Marketing owner from the repository and turns
 * their subscribed channels into a subscription status through the mapper. A repository failure
 * goes to the crash logger first, and the same error is then returned as a failure. A success is
 * never logged.
 */
package marketing.preferences

import app.crashreport.CrashLogger
import app.preferences2.PreferenceOwner
import app.preferences3.SubscriptionStatusMapper
import result.Result2
import result.ResultFactory
import com.renvalio.user.preferences.api.model.domain.MarketingPreferencesSubscriptionStatus
import user.preferences.repository.UserPreferenceRepository

class GetMarketingPreferencesChannelsUseCaseProd(
    private val repository: UserPreferenceRepository,
    private val crashLogger: CrashLogger,
    private val marketingPreferencesSubscriptionMapper: SubscriptionStatusMapper
) : GetMarketingPreferencesChannelsUseCase {

    override suspend fun invoke(): Result2<Throwable, MarketingPreferencesSubscriptionStatus> =
        when (val result = repository.getCommunicationPreferences(PreferenceOwner.Marketing)) {
            is Result2.Failure -> result.error.let { error ->
                crashLogger.logException(error)
                // The error object that was logged is the one returned, so callers can still check
                // its type.
                ResultFactory.failure(error)
            }

            is Result2.Success -> {
                // Only the subscribed channels reach the mapper; no other field of the loaded
                // preferences is used.
                val marketingPreferencesSubscriptionStatus =
                    marketingPreferencesSubscriptionMapper.toSubscriptionStatus(result.data.subscribedChannels)
                ResultFactory.success(marketingPreferencesSubscriptionStatus)
            }
        }
}
