/*
 * Saves a marketing subscription status on the IO dispatcher. The mapper turns the status into
 * subscribed channels, and the repository sends them for the Marketing owner. The call can fail in
 * two ways. A repository failure is logged to the crash logger and returned. A response that
 * arrives but is not successful is wrapped in an HttpException and is not logged.
 */
package marketing.preferences

import app.coroutines.CoroutineContexts
import app.crashreport.CrashLogger
import app.crashreport.DebugLog
import app.preferences2.PreferenceOwner
import app.preferences3.SubscriptionStatusMapper
import result.Result2
import result.ResultFactory
import com.renvalio.user.preferences.api.model.domain.MarketingPreferencesSubscriptionStatus
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import user.preferences.repository.UserPreferenceRepository

class SetMarketingPreferencesFromSwitchUseCaseProd(
    private val repository: UserPreferenceRepository,
    private val crashLogger: CrashLogger,
    private val marketingPreferencesSubscriptionMapper: SubscriptionStatusMapper,
    private val dispatchers: CoroutineContexts
) : SetMarketingPreferencesFromSwitchUseCase {

    override suspend fun invoke(
        marketingPreferencesSubscriptionStatus: MarketingPreferencesSubscriptionStatus
    ): Result2<Throwable, Unit> = withContext(dispatchers.io) {

        val subscribedChannels =
            marketingPreferencesSubscriptionMapper.toSubscribedChannels(marketingPreferencesSubscriptionStatus)
        // Everything from here on, including the mapping above, runs on dispatchers.io because of
        // the surrounding withContext.
        val result = repository.updateCommunicationPreferences(PreferenceOwner.Marketing, subscribedChannels)

        when (result) {
            is Result2.Failure -> result.error.let { error ->
                crashLogger.logException(error)
                ResultFactory.failure(error)
            }

            is Result2.Success -> result.data.let {
                // isSuccessful is true only for status codes 200 to 299. A 204 passes, while a 404
                // or 500 goes to the else branch.
                if (it.isSuccessful) {
                    DebugLog.logInfo(MarketingPreferencesLogTag.TAG, "Marketing channels subscription called")
                    ResultFactory.success(Unit)
                } else {
                    // HttpException(it) keeps the response's code and message, so callers can
                    // tell, for example, a 409 from a 500.
                    ResultFactory.failure(HttpException(it))
                }
            }
        }
    }
}
