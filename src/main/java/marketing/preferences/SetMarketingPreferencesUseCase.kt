/*
 * Replaces the marketing subscriptions with the given channels on the IO context and reports the
 * outcome as a Result2. A repository failure is sent to the crash logger and returned. A response
 * with an unsuccessful status becomes an HttpException failure and is not crash-logged. Only a
 * successful response writes an info log and yields success(Unit).
 */
package marketing.preferences

import app.crashreport.CrashLogger
import app.crashreport.logInfo
import app.preferences2.PreferenceOwner
import result.Result2
import result.failure
import result.success
import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import com.renvalio.user.preferences.api.service.SubscribedChannels
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import user.preferences.repository.UserPreferenceRepository
import app.coroutines.CoroutineContexts

class SetMarketingPreferencesUseCase(
    private val repository: UserPreferenceRepository,
    private val crashLogger: CrashLogger,
    private val dispatchers: CoroutineContexts,
) {
    suspend operator fun invoke(channels: List<CommunicationChannel>): Result2<Throwable, Unit> {
        return withContext(dispatchers.io()) {
            val result = repository.updateCommunicationPreferences(
                preferenceOwner = PreferenceOwner.Marketing,
                subscribedChannels = SubscribedChannels(channels),
            )

            when (result) {
                is Result2.Failure -> {
                    val throwable = result.value
                    crashLogger.logException(throwable)
                    failure(throwable)
                }

                is Result2.Success -> {
                    val response = result.value
                    // isSuccessful is true only for 2xx status codes, so a 404 or 500 response
                    // takes the else branch.
                    if (response.isSuccessful) {
                        logInfo(TAG, "Subscribed to marketing emails")
                        success(Unit)
                    } else {
                        // The HttpException wraps the response itself, so callers can read its
                        // status code from the exception.
                        failure(HttpException(response))
                    }
                }
            }
        }
    }
}
