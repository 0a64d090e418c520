/*
 * Supplies a client access token synchronously, reading it from preferences and fetching a new one
 * through KongTokenServiceClient when none is stored or the stored one is within 15 minutes of its
 * refresh time. getClientToken blocks the calling thread while the lookup runs on one shared
 * single-thread dispatcher under one shared mutex, so lookups from every instance run one at a
 * time. When offline, no fetch is attempted and only a non-blank stored token is returned. Each
 * fetched token is written back through cacheToken together with its refresh time.
 */
package authorization.kong

import app.crashreport.CrashLogger
import app.interceptors.ClientTokenProvider
import preferences.AppPreferences
import app.util.ConnectivityChecker
import authorization.kong.model.KongToken
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import time.formatting.TimeProvider

/**
 * A [ClientTokenProvider] implementation which is global for the application.
 *
 * Tokens obtained at runtime are cached in [preferences] together with their refresh time.
 */
class GlobalKongTokenProvider(
    private val connectivityChecker: ConnectivityChecker,
    private val preferences: AppPreferences,
    private val timeProvider: TimeProvider,
    private val kongTokenServiceClient: KongTokenServiceClient,
    private val crashLogger: CrashLogger
) : ClientTokenProvider {

    /**
     * Held in the companion so every instance shares the same thread, lock and in-flight flag.
     */
    companion object {
        private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        private val mutex = Mutex()
        private val refreshInProgress = AtomicBoolean()
    }

    private fun blockingGetClientToken(): String? {
        return runBlocking {
            withContext(dispatcher) {
                mutex.withLock {
                    val clientToken = preferences.kongClientToken

                    // Online with no stored token, a failed fetch yields null because there is
                    // nothing to fall back on.
                    if(connectivityChecker.isConnected()) {
                        if (clientToken.isNullOrBlank()) {
                            val kongToken = getToken();
                            if (kongToken == null) {
                                return@withContext null
                            }
                            cacheToken(kongToken)
                            return@withContext kongToken.accessToken
                        }

                        // With a stored refresh time of 12:00 and a clock of 11:50, 11:50 is after
                        // 11:45, so a refresh runs. If it fails, the old token is still returned.
                        if (isRefreshWindowOpen(preferences.kongClientTokenRefreshTime)) {
                            val kongToken = getToken();
                            if (kongToken == null) {
                                return@withContext clientToken
                            }
                            cacheToken(kongToken)
                            return@withContext kongToken.accessToken
                        }
                        return@withContext clientToken
                    }

                    // Offline, a blank stored token is reported as null rather than as a blank
                    // string.
                    if(clientToken.isNullOrBlank()){
                        return@withContext null
                    }

                    return@withContext clientToken
                }
            }
        }
    }

    private suspend fun getToken() : KongToken? {

        // The flag only triggers a crash log; it does not stop the second fetch.
        if (refreshInProgress.get()){
            crashLogger.logException(Exception("We are trying to get multiple client tokens at the same time"))
        }

        refreshInProgress.set(true)
        val clientToken = kongTokenServiceClient.getClientToken()
        refreshInProgress.set(false)

        return clientToken
    }

    /**
     * True once the clock passes 15 minutes before refreshTime.
     */
    private fun isRefreshWindowOpen(refreshTime: Long) = timeProvider.currentTimeMillis() >
            (refreshTime - TimeUnit.MINUTES.toMillis(15))

    /**
     * For example, expiresIn = 3600 gives a refresh time of now + 3,600,000 ms.
     */
    private fun cacheToken(kongToken: KongToken) {
        // The stored refresh time is the token's expiry; isRefreshWindowOpen starts refreshing 15 minutes before it.
        val refreshTime = timeProvider.currentTimeMillis() + TimeUnit.SECONDS.toMillis(kongToken.expiresIn)

        preferences.storeKongClientToken(kongToken.accessToken, refreshTime)
    }

    override fun clear() = preferences.clear()

    override fun getClientToken(): String? {
        return blockingGetClientToken()
    }
}
