/*
 * Supplies the app's time sources to Hilt's singleton component: one clock and a zone-id source.
 */
package app.di3

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.time.Clock
import javax.inject.Singleton
import time.formatting.SystemZoneIdSource
import time.formatting.ZoneIdSource

@Module
@InstallIn(SingletonComponent::class)
object ClockProvider {

    /**
     * Singleton-scoped and fixed to UTC, so every class that injects Clock shares one instance.
     */
    @Provides
    @Singleton
    fun systemClock(): Clock =
        Clock.systemUTC()

    /**
     * Unscoped, so each injection point gets a new SystemZoneIdSource.
     */
    @Provides
    fun createDefaultStore(): ZoneIdSource = SystemZoneIdSource()
}
