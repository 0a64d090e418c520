/*
 * Binds AuthStateProvider to one AuthStateProviderImpl built from injected account, logout,
 * connectivity, authorization, preference, tracking, logging and coroutine collaborators. Several
 * of these come from other modules in this package: the scope is the ApplicationScope object bound
 * in NetworkModule2, and the connectivity checker is the stub in test environments. A new
 * TimeProvider is created here, and the build config decides which flag set the implementation
 * receives.
 */
package app.di

import account.store.AccountStore
import buildconfig.AppBuildConfig
import app.coroutines.CoroutineContexts
import app.crashreport.CrashLogger
import app.factories.AuthApiTracker
import preferences.AppPreferences
import time.formatting.TimeProvider
import app.util.ConnectivityChecker
import auth.client.AuthorizationServiceClient
import account.features.PreemptiveRefreshTokenFeature
import auth.logging.AuthStateProviderLogger
import auth.logout.LogoutRepository
import auth.result.AuthStateProviderImpl
import auth.result.DebugFlags
import auth.result.ReleaseFlags
import auth.AuthStateProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object AuthModule {

    @Provides
    @Singleton
    fun provideAuthStateProvider(
        accountStore: AccountStore,
        logoutRepository: LogoutRepository,
        connectivityChecker: ConnectivityChecker,
        authorizationServiceClient: AuthorizationServiceClient,
        preferences: AppPreferences,
        authApiTracker: AuthApiTracker,
        coroutineContexts: CoroutineContexts,
        authStateProviderLogger: AuthStateProviderLogger,
        preemptiveRefreshTokenFeature: PreemptiveRefreshTokenFeature,
        jetBuildConfig: AppBuildConfig,
        scope: kotlinx.coroutines.CoroutineScope,
        crashLogger: CrashLogger,
    ): AuthStateProvider =
        AuthStateProviderImpl(
            accountStore = accountStore,
            logoutRepository = logoutRepository,
            connectivityChecker = connectivityChecker,
            authorizationServiceClient = authorizationServiceClient,
            timeProvider = TimeProvider(),
            preferences = preferences,
            authApiTracker = authApiTracker,
            coroutineContexts = coroutineContexts,
            preemptiveRefreshTokenFeature = preemptiveRefreshTokenFeature,
            logger = authStateProviderLogger,
            scope = scope,
            crashReporter = crashLogger,
            flags = when (jetBuildConfig.isDebug) {
                // isDebug true selects DebugFlags and false selects ReleaseFlags; a when over a
                // Boolean with both branches is exhaustive, so it needs no else.
                true -> DebugFlags
                false -> ReleaseFlags
            },
        )
}
