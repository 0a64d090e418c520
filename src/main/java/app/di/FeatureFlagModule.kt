/*
 * Builds the single FeatureFlagManager for the current country, with flag values read from the
 * bundled raw resource R.raw.features.
 */
package app.di

import android.app.Application
import app.config.Country
import app.featureflags.FeatureFlagManager
import app.featureflags.FeatureFlagSource
import app.flags.FlagValuesFactory
import app.resources.R
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object FeatureFlagModule {

    @Provides
    @Singleton
    fun provideFeatureFlagManager(
        countryCode: Country,
        application: Application
    ): FeatureFlagManager {
        // The resource is read only when Dagger first creates this singleton.
        val flagValues = FlagValuesFactory.create(application.resources, R.raw.features)
        val source = FeatureFlagSource(flagValues = flagValues)
        return FeatureFlagManager(countryCode, source)
    }
}
