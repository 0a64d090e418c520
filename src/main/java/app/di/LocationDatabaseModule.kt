package app.di

import android.app.Application
import androidx.room.Room
import app.config.AppComponentConfig
import app.config.Country
import app.coroutines.CoroutineContexts
import app.db.pinnedaddress.PinnedConsumerAddressDao
import app.db.recentsearch.LocationDao
import app.featureflags.LocationGlobalAddressSearchFeature
import app.history.LocationHistoryRepository
import app.history.LocationHistoryRepositoryImpl
import app.search.DefaultRecentSearchStore
import app.search.NoOpRecentSearchStore
import app.search.RecentSearchRepository
import app.search.RecentSearchStore
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase
import com.renvalio.location.api.db.recentsearch.LocationDatabase
import com.telvinor.android.repositories.database.searchhistory.LocationHistoryDatabase

class LocationDatabaseModule {
    /**
     * Stored in the file locationhistory.db. Changing the name opens a new empty database and
     * leaves the old file unread.
     */
    fun provideLocationHistoryDatabase(application: Application) =
        Room
            .databaseBuilder(application, LocationHistoryDatabase::class.java, "locationhistory.db")
            .e().build() as LocationHistoryDatabase

    fun provideLocationHistoryRepository(database: LocationHistoryDatabase): LocationHistoryRepository =
        LocationHistoryRepositoryImpl(database)

    /**
     * Every step from 1 to 9 is listed so an installed file at any older version upgrades in
     * sequence. A schema bump needs its migration added here, or Room throws when opening an older
     * file.
     */
    fun provideLocationDatabase(application: Application): LocationDatabase =
        Room.databaseBuilder(application, LocationDatabase::class.java, "acme-location-db").addMigrations(
            LocationDatabase.MIGRATION_1_2,
            LocationDatabase.MIGRATION_2_3,
            LocationDatabase.MIGRATION_3_4,
            LocationDatabase.MIGRATION_4_5,
            LocationDatabase.MIGRATION_5_6,
            LocationDatabase.MIGRATION_6_7,
            LocationDatabase.MIGRATION_7_8,
            LocationDatabase.MIGRATION_8_9
        ).build()

    /**
     * Only the 1 to 2 migration exists; a later schema version needs its own migration added here.
     */
    fun providePinnedConsumerAddressDatabase(application: Application): PinnedConsumerAddressDatabase =
        Room.databaseBuilder(application, PinnedConsumerAddressDatabase::class.java, "acme-pinned-address-db")
            .addMigrations(PinnedConsumerAddressDatabase.MIGRATION_1_2).build()

    fun providePinnedConsumerAddressDao(
        database: PinnedConsumerAddressDatabase
    ): PinnedConsumerAddressDao = database.getPinnedConsumerAddressDao()

    fun provideLocationDao(locationDatabase: LocationDatabase): LocationDao =
        locationDatabase.getLocationDao()

    fun provideLocationRepository(
        recentSearchRepository: RecentSearchRepository,
        coroutineContexts: CoroutineContexts,
        appComponentConfig: AppComponentConfig,
        countryCode: Country,
        locationGlobalAddressSearchFeature: LocationGlobalAddressSearchFeature): RecentSearchStore =
        when {
            // Stub mode bypasses recentSearchRepository entirely, so LocationDao is never touched
            // through this store.
            appComponentConfig.isStubMode -> NoOpRecentSearchStore()
            else -> DefaultRecentSearchStore(recentSearchRepository, coroutineContexts,
                countryCode, locationGlobalAddressSearchFeature)
        }

    fun provideRecentSearchRepository(
        recentSearchDao: LocationDao) = RecentSearchRepository(
        recentSearchDao
    )
}
