/*
 * Declares the Room database that holds the pinned_consumer_address table at schema version 2. It
 * has one migration, from version 1 to 2, which adds a nullable tenant column; that private
 * migration object is reached only through the migration1To2 getter.
 */
package com.renvalio.location.api.db.pinnedconsumeraddress

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import pinnedaddress.PinnedConsumerAddressDao

@Database(
    entities = [PinnedConsumerAddressEntity::class],
    version = 2,
    exportSchema = false
)
abstract class PinnedConsumerAddressDatabase : RoomDatabase() {
    abstract val pinnedConsumerAddressDao: PinnedConsumerAddressDao

    companion object {
        val migration1To2: Migration
            get() = MIGRATION_1_2

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // tenant has no default, so every row carried over from version 1 reads back with
                // tenant null.
                database.execSQL("ALTER TABLE pinned_consumer_address ADD COLUMN tenant TEXT")
            }
        }
    }
}
