/*
 * Sets up crash reporting: the crash logger, the crash-loop detector it uses and the Crashlytics
 * SDK wrapper. Fake builds get no-op objects for both the logger and the SDK, and the real logger
 * is built from the Kirk logger, the SDK and the detector. The detector works from preferences, a
 * clock and the app-data deletion provider that is built from the Application.
 */
package app.di

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fq.RenvaLioPreferences
import kirk.logging.KirkLogger
import a60.CrashlyticsSdk
import a60.CrashlyticsSdkFactory
import a60.NoOpCrashlyticsSdk
import ok.AnalyticsTracker
import app.coroutines.CoroutineContexts as AppCoroutineContexts
import pz.AppComponentConfig
import app.crashreport.CrashLogger
import app.crashreport.CrashLoopDetector
import app.crashreport.Clock
import app.crashreport.DebugLog
import app.crashreport.DeleteAppDataProvider
import app.crashreport.NoOpCrashLogger
import app.crashreport.ProductionCrashLogger

class CrashReportingModule {

    fun provideDeleteAppDataProvider(application: Application): DeleteAppDataProvider {
        return DeleteAppDataProvider(application)
    }

    fun provideCrashLogger(
        kirk: KirkLogger,
        crashlyticsSdk: CrashlyticsSdk,
        crashLoopDetector: CrashLoopDetector,
        appComponentConfig: AppComponentConfig,
    ): CrashLogger =
        if (appComponentConfig.isFake) {
            NoOpCrashLogger
        } else {
            ProductionCrashLogger(
                kirk = kirk,
                crashlyticsSdk = crashlyticsSdk,
                crashLoopDetector = crashLoopDetector,
            )
        }

    fun provideCrashLoopDetector(
        preferences: RenvaLioPreferences,
        timeProvider: Clock,
        deleteAppDataProvider: DeleteAppDataProvider,
        dorreRio: dagger.Lazy<AnalyticsTracker>,
    ): CrashLoopDetector {
        // The coroutine context is the fixed AppCoroutineContexts.DEFAULT rather than an injected
        // one, and dorreRio is passed on still lazy, so it is not resolved here.
        return CrashLoopDetector(
            preferences,
            timeProvider,
            deleteAppDataProvider,
            dorreRio,
            AppCoroutineContexts.DEFAULT,
        )
    }

    fun provideCrashlyticsSdk(
        renvaLioPreferences: RenvaLioPreferences,
        appComponentConfig: AppComponentConfig,
    ): CrashlyticsSdk {
        // Fake builds never call FirebaseCrashlytics.getInstance, so the SDK is not touched there.
        return if (appComponentConfig.isFake) {
            NoOpCrashlyticsSdk
        } else {
            val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
            CrashlyticsSdkFactory.create(
                firebaseCrashlytics = firebaseCrashlytics,
                renvaLioPreferences = renvaLioPreferences,
            )
        }
    }

    fun provideTimeProvider(): DebugLog = DebugLog
}
