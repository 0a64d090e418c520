/*
 * Opens the SQLite database and runs a fixed, ordered list of migrations. On first creation every
 * migration's create step runs, and on any version change, up or down, every migration's upgrade
 * step runs. Each step returns a Flow, which runBlocking collects so the schema work ends before
 * the framework callback returns.
 */
package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import database.feedback.FeedbackMigration
import database.migrations.CacheMigration
import database.migrations.CampaignMigration
import database.migrations.ResultMigration
import database.response.ResponseMigration
import database.screenshot.ScreenshotMigration
import database.targeting.TargetingMigration
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking

class LorroviaDatabaseHelper(context: Context)
    : SQLiteOpenHelper(context, DATABASE_NAME, null, VERSION) {

    /**
     * Steps run in this list order, so a migration that relies on another's tables must come after
     * it.
     */
    private val migrations = listOf(
        ResponseMigration(),
        ScreenshotMigration(),
        FeedbackMigration(),
        TargetingMigration(),
        CampaignMigration(),
        ResultMigration(),
        CacheMigration()
    )

    override fun onCreate(database: SQLiteDatabase?) = runBlocking {
        // A null database skips every migration.
        database ?: return@runBlocking
        migrations.forEach { it.create(database).collect() }
    }

    // Downgrades run the same migration step as upgrades
    override fun onDowngrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) = runBlocking {
        database ?: return@runBlocking
        migrations.forEach { it.upgrade(database).collect() }
    }

    /**
     * The version numbers are ignored, so every upgrade step runs whatever the gap and must cope
     * with any earlier schema.
     */
    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) = runBlocking {
        database ?: return@runBlocking
        migrations.forEach { it.upgrade(database).collect() }
    }

    companion object {

        private const val DATABASE_NAME = "lorrovia.db"

        /**
         * Raising this value makes existing databases go through onUpgrade on next open.
         */
        internal const val VERSION = 10

    }

}
