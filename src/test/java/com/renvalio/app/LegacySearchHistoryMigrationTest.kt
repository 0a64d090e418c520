/*
 * Seeds a SQLite database with the legacy location_history table and two rows before the
 * application's own start runs. It then polls the app's recent-search store until the migration
 * has filled it. Finally it launches the splash and checks that the splash starts a search-results
 * link for the migrated postcode. The database must be written before super.onCreate, or there is
 * nothing to migrate when the start looks.
 */
package com.renvalio.app

import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.debug.DebugPreferences
import com.renvalio.splash.ui.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A user of the legacy app, whose search history is in its locationhistory.db, updates the app:
 * the start's migration makes that history the recent searches, and the splash opens its results.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LegacySearchHistoryMigrationTest.LegacyUserApplication::class)
class LegacySearchHistoryMigrationTest {

    /** The legacy app left its search history (one complete and one without coordinates) behind. */
    class LegacyUserApplication : JEApplication(getDebugFlag = { true }) {
        override fun onCreate() {
            // Written before super.onCreate, so the start that runs there already sees the LOCAL
            // server.
            DebugPreferences.init(this).edit().putApiServer("LOCAL").apply()
            // The databases directory may not exist yet in a fresh sandbox, and opening a file in
            // a missing directory fails, so its parent is created first.
            SQLiteDatabase.openOrCreateDatabase(getDatabasePath("locationhistory.db").apply { parentFile?.mkdirs() }, null).use { db ->
                db.execSQL("CREATE TABLE `location_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `streetNumberOrBuilding` TEXT, `street` TEXT, `town` TEXT, `postcode` TEXT, `countryIso` TEXT, `latitude` REAL, `longitude` REAL)")
                // A complete row with coordinates; the test expects it to become the one recent
                // search.
                db.execSQL("INSERT INTO location_history (streetNumberOrBuilding, street, town, postcode, countryIso, latitude, longitude) VALUES ('12', 'Queen Street', 'Auckland', '1010', 'NZ', -36.8485, 174.7633)")
                // Latitude and longitude are left NULL here; the assertion below expects this row
                // to be left out of the recent searches.
                db.execSQL("INSERT INTO location_history (streetNumberOrBuilding, street, town, postcode, countryIso) VALUES ('1', 'Lambton Quay', 'Wellington', '6011', 'NZ')")
                // Sets SQLite's user_version; the use block closes the database before the app
                // opens it.
                db.version = 1
            }
            super.onCreate()
        }
    }

    @Test
    fun theLegacySearchHistoryBecomesTheSearchTheSplashOpens() {
        val application = ApplicationProvider.getApplicationContext<LegacyUserApplication>()
        val recentSearches = application.get().recentSearchStore
        // The migration's writes reach the store after the start returns, so the store is polled
        // while the main looper runs.
        val migrated = awaitOnMainLooper("the legacy search history was not migrated") {
            // getAll suspends, hence runBlocking; an empty list maps to null, so polling goes on
            // until at least one search exists.
            runBlocking { recentSearches.getAll() }.takeIf { it.isNotEmpty() }
        }
        // Only "1010" is expected, not "6011": the row without coordinates is not migrated.
        assertEquals(listOf("1010"), migrated.map { it.postcode })

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = nextStartedActivity()
        // The host "serp" marks the search-results link.
        assertEquals("serp", next.data?.host)
        assertEquals("1010", next.data?.getQueryParameter("postcode"))
    }

    /**
     * nextStartedActivity hands each started intent out once and is null until the splash starts
     * one, so it is polled.
     */
    private fun nextStartedActivity() = awaitOnMainLooper("the splash started no activity") {
        shadowOf(ApplicationProvider.getApplicationContext<LegacyUserApplication>()).nextStartedActivity
    }
}
