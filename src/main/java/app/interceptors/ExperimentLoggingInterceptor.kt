/*
 * After each response, when EXPERIMENT_API is enabled, passes every x-je-exp- header name (with
 * the prefix removed) and its value to ExperimentCache.updateExperimentCache, together with a
 * shared set of logged pairs. The set is cleared once its expiry time has passed. The window is 45
 * minutes, or 5 in debug mode, and access is synchronized on the set.
 */
package app.interceptors

import feature.flags2.FeatureFlag
import okhttp3.Interceptor
import okhttp3.Response
import app.featureflags.FeatureFlagManager
import java.util.concurrent.TimeUnit

class ExperimentLoggingInterceptor(
    isDebugModeOn: Boolean,
    private val currentTime: () -> Long = { System.currentTimeMillis() },
    private val logExperimentAndAddToCacheUseCase: ExperimentCache,
    private val flagManager: FeatureFlagManager,
) : Interceptor {
    companion object {
        private const val EXPERIMENT_HEADER_PREFIX = "x-je-exp-"
        private const val CACHE_DURATION_MIN: Long = 45
        private const val CACHE_DURATION_MIN_DEBUG: Long = 5
    }

    private val cacheDuration: Long = if (isDebugModeOn) TimeUnit.MINUTES.toMillis(CACHE_DURATION_MIN_DEBUG) else TimeUnit.MINUTES.toMillis(CACHE_DURATION_MIN)
    private val loggedExperiments: MutableSet<Pair<String, String>> = mutableSetOf()
    private var expiryTime: Long = 0L

    private fun expireStaleEntries() {
        val now = currentTime()

        // Expiry moves forward on every call, so the set is cleared only after a full
        // cacheDuration with no enabled responses. With 45 minutes, calls at 0 and 40 push expiry
        // to 85, and the next call after 85 clears the set.
        if (expiryTime < now) {
            loggedExperiments.clear()
        }

        expiryTime = now + cacheDuration
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        if (!flagManager.isEnabled(FeatureFlag.EXPERIMENT_API)) {
            return response
        }

        val headers = response.headers

        synchronized(loggedExperiments) {
            expireStaleEntries()

            for (i in 0 until headers.size) {
                val key = headers.name(i)
                val value = headers.value(i)
                if (key.startsWith(EXPERIMENT_HEADER_PREFIX)) {
                    val experimentName = key.replace(EXPERIMENT_HEADER_PREFIX, "")
                    logExperimentAndAddToCacheUseCase.updateExperimentCache(experimentName, value, loggedExperiments)
                }
            }
        }

        return response
    }
}
