/*
 * Builds three Room databases (location history, recent location searches, pinned consumer
 * addresses) and the DAOs and repositories that sit on them. Each database provider opens its own
 * file under the application context and constructs a new database on every call, so any sharing
 * of one instance is left to the caller. The DAO providers only read a property of the database
 * passed in. The recent-search store is built on a RecentSearchRepository, which wraps the
 * LocationDao taken from LocationDatabase.
 */
package app.di

import android.app.Application
import androidx.room.Room
import app.config.Country
import app.coroutines.CoroutineContexts
import app.db.recentsearch.LocationDao
import app.featureflags.LocationGlobalAddressSearchFeature
import app.search.DefaultRecentSearchStore
import app.search.NoOpRecentSearchStore
import app.search.RecentSearchRepository
import app.search.RecentSearchStore
import app.setup.ComponentConfig
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase
import com.renvalio.location.api.db.recentsearch.LocationDatabase
import com.telvinor.android.repositories.database.searchhistory.LocationHistoryDatabase
import location.history.LocationHistoryRepository
import location.history.LocationHistoryRepositoryImpl
import pinnedaddress.PinnedConsumerAddressDao

class LocationDatabaseModule {
    /**
     * fallbackToDestructiveMigration lets Room drop and recreate the tables when it finds no
     * migration for a version change, so stored history is lost instead of the open failing.
     */
    fun provideLocationHistoryDatabase(application: Application) =
        Room
            .databaseBuilder(application, LocationHistoryDatabase::class.java, "locationhistory.db")
            .fallbackToDestructiveMigration().build()

    fun provideLocationHistoryRepository(database: LocationHistoryDatabase): LocationHistoryRepository =
        LocationHistoryRepositoryImpl(database)

    /**
     * A migration is registered for each step from 1 up to 9, and Room chains them: a device
     * holding version 3 runs 3To4, then 4To5, and so on up to the declared version. No destructive
     * fallback is set, so a version change with no path fails when the database is opened.
     */
    fun provideLocationDatabase(application: Application): LocationDatabase =
        Room.databaseBuilder(application, LocationDatabase::class.java, "acme-location-db").addMigrations(
            LocationDatabase.migration1To2,
            LocationDatabase.migration2To3,
            LocationDatabase.migration3To4,
            LocationDatabase.migration4To5,
            LocationDatabase.migration5To6,
            LocationDatabase.migration6To7,
            LocationDatabase.migration7To8,
            LocationDatabase.migration8To9
        ).build()

    /**
     * Only migration1To2 is registered and there is no destructive fallback, so any other version
     * gap makes the open fail.
     */
    fun providePinnedConsumerAddressDatabase(application: Application): PinnedConsumerAddressDatabase =
        Room.databaseBuilder(application, PinnedConsumerAddressDatabase::class.java, "acme-pinned-address-db")
            .addMigrations(PinnedConsumerAddressDatabase.migration1To2).build()

    fun providePinnedConsumerAddressDao(
        database: PinnedConsumerAddressDatabase
    ): PinnedConsumerAddressDao = database.pinnedConsumerAddressDao

    fun provideLocationDao(locationDatabase: LocationDatabase): LocationDao =
        locationDatabase.locationDao

    /**
     * Stub mode ignores every argument and returns NoOpRecentSearchStore. Otherwise the store gets
     * the repository, the coroutine contexts, the country and the global-address-search feature
     * flag.
     */
    fun provideLocationRepository(
        recentSearchRepository: RecentSearchRepository,
        coroutineContexts: CoroutineContexts,
        appComponentConfig: ComponentConfig,
        countryCode: Country,
        locationGlobalAddressSearchFeature: LocationGlobalAddressSearchFeature): RecentSearchStore =
        when {
            appComponentConfig.isStubMode -> NoOpRecentSearchStore()
            else -> DefaultRecentSearchStore(recentSearchRepository, coroutineContexts,
                countryCode, locationGlobalAddressSearchFeature)
        }

    /**
     * Wraps the LocationDao, so recent searches are read from and written to LocationDatabase.
     */
    fun provideRecentSearchRepository(
        recentSearchDao: LocationDao) = RecentSearchRepository(
        recentSearchDao
    )
}
