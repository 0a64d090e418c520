/*
 * Supplies Hilt's singleton component with per-country order configuration, a time provider, the
 * order-id store and a MiviTia instance. The Country used for the config lookup must itself be
 * injectable.
 */
package app.di3

import app.config.Country
import app.tallevik2.CountryOrdersConfig
import app.tallevik2.CountryOrdersConfigRegistry
import app.mivitia.MiviTia
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import reorder.orderid.InMemoryOrderIdStore
import reorder.orderid.OrderIdStore
import time.formatting.TimeProvider

@Module
@InstallIn(SingletonComponent::class)
abstract class CountryDependencies {

    companion object {

        /**
         * Looks the country up in the registry map, and any country without an entry gets the
         * registry's default config. The provider is unscoped, so the lookup runs on every
         * injection.
         */
        @Provides
        fun provides(countryCode: Country): CountryOrdersConfig =
            CountryOrdersConfigRegistry.countryConfigs.getOrDefault(countryCode, CountryOrdersConfigRegistry.defaultConfig)

        @Provides
        fun provideTimeProvider(): TimeProvider = TimeProvider()

        /**
         * InMemoryOrderIdStore is referenced without a constructor call, so every injection
         * returns that same instance.
         */
        @Singleton
        @Provides
        fun provideOrderIdStore(): OrderIdStore = InMemoryOrderIdStore

        /**
         * Singleton-scoped, so one MiviTia is created and shared.
         */
        @Singleton
        @Provides
        fun provideMiviTia(): MiviTia = MiviTia()
    }
}
