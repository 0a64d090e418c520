/*
 * Answers auth questions from the stored account alone and keeps its token fresh as a side effect
 * of being asked. isAuthenticated decides whether the token is expired or near expiry and starts
 * refreshInBackground. That hands off to the locked refresh, which re-checks, calls the token
 * endpoint, and then updates the store or logs out. The mutex is the only shared state, and flags
 * can force an expired token or a refused refresh.
 */
package auth.result

import account.features.PreemptiveRefreshTokenFeature
import account.store.AccountStore
import app.coroutines.CoroutineContexts
import app.crashreport.CrashLogger
import app.factories.AuthApiTracker
import app.util.ConnectivityChecker
import auth.AuthStateProvider
import auth.client.AuthorizationServiceClient
import auth.logging.AuthStateProviderLogger
import auth.logout.LogoutRepository
import auth.logout.LogoutType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import preferences.AppPreferences
import time.formatting.TimeProvider

/**
 * The auth state of the account in AccountStore. A user is logged in while an account is stored,
 * and authenticated while its token has not expired. An expired token, or one inside the
 * preemptive refresh period, is refreshed in the background; a refused refresh token logs the
 * user out.
 *
 * preferences is taken for the module's signature; the state is read from the store alone.
 */
class AuthStateProviderImpl(
    private val accountStore: AccountStore,
    private val logoutRepository: LogoutRepository,
    private val connectivityChecker: ConnectivityChecker,
    private val authorizationServiceClient: AuthorizationServiceClient,
    private val timeProvider: TimeProvider,
    @Suppress("UNUSED_PARAMETER") preferences: AppPreferences,
    private val authApiTracker: AuthApiTracker,
    private val coroutineContexts: CoroutineContexts,
    private val preemptiveRefreshTokenFeature: PreemptiveRefreshTokenFeature,
    private val logger: AuthStateProviderLogger,
    private val scope: CoroutineScope,
    private val crashReporter: CrashLogger,
    private val flags: AuthFlags,
) : AuthStateProvider {

    // One refresh at a time; a caller that waited finds the new token and stops.
    private val refreshMutex = Mutex()

    /**
     * A stored account counts as logged in even when its token has expired.
     */
    override fun isLoggedIn(): Boolean = accountStore.getAccount() != null

    override fun accessToken(): String? = accountStore.getAuthToken()

    /**
     * The current answer is emitted first. Each store change then re-reads the store rather than
     * using the change's value.
     */
    override val loggedInState: Flow<Boolean>
        get() = accountStore.getAccountChanges().map { isLoggedIn() }.onStart { emit(isLoggedIn()) }

    override fun getAuthState(): user.AuthState? = accountStore.getUser()

    /**
     * A public refresh acts only on an expired token; a valid one returns without a call.
     */
    override suspend fun refresh() = refresh(preemptive = false)

    /**
     * The check has a side effect: it may start a refresh and returns without waiting for it. A
     * token inside the preemptive period still answers true, while an expired one answers false
     * until the refresh has stored a new one.
     */
    override fun isAuthenticated(): Boolean {
        val account = accountStore.getAccount() ?: return false
        val now = timeProvider.currentTimeMillis()
        val expired = isExpired(account, now)
        when {
            expired -> refreshInBackground(preemptive = false)
            isInPreemptiveWindow(account, now) -> refreshInBackground(preemptive = true)
        }
        return !expired && account.authToken.isNotEmpty()
    }

    /**
     * A refreshTime equal to now already counts as expired.
     */
    private fun isExpired(account: AccountStore.AccountInfo, now: Long): Boolean =
        flags.isExpiredTokenEnabled() || account.refreshTime <= now

    /**
     * With a period of 5 minutes and refreshTime 4 minutes ahead, 240000 < 300000, so the token is
     * in the window.
     */
    private fun isInPreemptiveWindow(account: AccountStore.AccountInfo, now: Long): Boolean =
        preemptiveRefreshTokenFeature.isEnabled() &&
            account.refreshTime - now < TimeUnit.MINUTES.toMillis(preemptiveRefreshTokenFeature.refreshPeriodMinutes.toLong())

    private fun refreshInBackground(preemptive: Boolean) {
        // Offline the refresh would fail anyway; the next check tries again.
        if (!connectivityChecker.isConnected()) return
        // The refresh runs in the injected scope, so it outlives the caller. Its exceptions are
        // logged and reported instead of reaching the scope.
        scope.launch(coroutineContexts.io) {
            try {
                refresh(preemptive)
            } catch (e: Exception) {
                logger.logRefreshFailed(e.toString())
                crashReporter.logException(e)
            }
        }
    }

    /**
     * The test that started the refresh is repeated under the lock. If the account was removed
     * meanwhile, or a queued caller finds a renewed refreshTime, nothing is sent.
     */
    private suspend fun refresh(preemptive: Boolean) = refreshMutex.withLock {
        val account = accountStore.getAccount() ?: return@withLock
        val now = timeProvider.currentTimeMillis()
        val stillNeeded = if (preemptive) isInPreemptiveWindow(account, now) else isExpired(account, now)
        if (!stillNeeded) return@withLock

        logger.logRefreshStarted(preemptive)
        // With the debug flag on, no request is made and the user is logged out as if the server
        // refused.
        val result = if (flags.isFailRefreshTokenEnabled) {
            AuthResult.RefreshTokenExpired(Credentials.LoginCredentials.LoginCredentials)
        } else {
            authorizationServiceClient.refreshToken(account.refreshToken)
        }
        // Every outcome is tracked, failures included.
        authApiTracker.trackRefresh(result)
        when (result) {
            is AuthResult.Success -> {
                accountStore.updateAccount(result)
                logger.logRefreshSucceeded()
            }
            is AuthResult.RefreshTokenExpired -> {
                logger.logRefreshFailed("refresh token refused")
                logoutRepository.logout(LogoutType.CurrentSession)
                logger.logLoggedOut()
            }
            else -> logger.logRefreshFailed(result::class.java.simpleName)
        }
    }
}
