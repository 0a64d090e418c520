/*
 * Chooses the GarsatiaIdProvider implementation by the GARSATIA feature flag. When the flag is
 * enabled, the result is GarsatiaIdProviderImpl, built with the application, performance logger,
 * crash logger and preferences; otherwise it is NoOpGarsatiaIdProvider.
 */
package app.di

import android.app.Application
import app.crashreport.CrashLogger
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag
import app.fraud.NoOpGarsatiaIdProvider
import app.fraud.GarsatiaIdProvider
import app.fraud.GarsatiaIdProviderImpl
import app.tracing.PerformanceLogger
import preferences.AppPreferences
import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
object GarsatiaModule {

    @Provides
    @Reusable
    fun provideFraudDetector(
        application: Application,
        performanceLogger: PerformanceLogger,
        featureFlagManager: FeatureFlagManager,
        crashLogger: CrashLogger,
        renvaLioPreferences: AppPreferences
    ): GarsatiaIdProvider {
        // The flag is read only when Dagger creates an instance, and @Reusable lets an instance be
        // reused. An existing provider therefore keeps the implementation chosen at its creation.
        return when {
            featureFlagManager.isEnabled(FeatureFlag.GARSATIA) -> {
                GarsatiaIdProviderImpl(
                    application,
                    performanceLogger,
                    crashLogger,
                    renvaLioPreferences
                )
            }
            else -> NoOpGarsatiaIdProvider()
        }
    }
}
