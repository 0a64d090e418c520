/*
 * Defines the Room database for the recent_search table at schema version 9, with the chain of
 * eight migrations that bring an on-device database from version 1 up to it. Room runs the steps
 * in sequence, so a version 3 database passes through 3→4 and then each later step up to 8→9. Each
 * step assumes the exact table shape that the step before it left. Steps that only add a column
 * use ALTER TABLE; steps that change the key, the declared types or the row contents rebuild the
 * table. A rebuild creates recent_search_new, copies the rows into it, drops the old table and
 * renames the new one.
 */
package com.renvalio.location.api.db.recentsearch

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.address.AddressAccuracy
import app.db.recentsearch.LocationDao

/**
 * The version must equal the end of the last migration (8→9), because Room needs a path of
 * registered migrations from the on-disk version up to this number. exportSchema = false keeps
 * Room from writing a schema file at build time.
 */
@Database(
    entities = [LocationEntity::class],
    version = 9,
    exportSchema = false
)
/**
 * Room generates the concrete subclass, including the implementation behind the abstract
 * locationDao property.
 */
abstract class LocationDatabase : RoomDatabase() {
    abstract val locationDao: LocationDao

    companion object {
        /**
         * Each getter returns the same private object on every read. These getters are the only
         * way to reach the steps from outside the companion, and Room runs only the migrations it
         * has been given.
         */
        val migration1To2: Migration
            get() = MIGRATION_1_2

        val migration2To3: Migration
            get() = MIGRATION_2_3

        val migration3To4: Migration
            get() = MIGRATION_3_4

        val migration4To5: Migration
            get() = MIGRATION_4_5

        val migration5To6: Migration
            get() = MIGRATION_5_6

        val migration6To7: Migration
            get() = MIGRATION_6_7

        val migration7To8: Migration
            get() = MIGRATION_7_8

        val migration8To9: Migration
            get() = MIGRATION_8_9

        /**
         * 1→2 replaces the table with one keyed on street, street_number, city and postcode
         * together. SQLite's ALTER TABLE cannot change a primary key, hence the create, copy and
         * rename sequence.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE recent_search_new (" +
                            "street TEXT NOT NULL, " +
                            "street_number TEXT NOT NULL, " +
                            "city TEXT NOT NULL, " +
                            "postcode TEXT NOT NULL, " +
                            "latitude DOUBLE NOT NULL, " +
                            "longitude DOUBLE NOT NULL, " +
                            "admin_area TEXT NOT NULL, " +
                            "inserted INTEGER NOT NULL, " +
                            "PRIMARY KEY(street, street_number, city, postcode))"
                )
                // The old uid column is copied into inserted. With INSERT OR REPLACE, two old rows
                // that share street, street_number, city and postcode collapse into one: the row
                // copied later deletes the earlier one, so the new table can hold fewer rows than
                // the source.
                database.execSQL(
                    "INSERT OR REPLACE INTO recent_search_new (" +
                            "street, " +
                            "street_number, " +
                            "city, " +
                            "postcode, " +
                            "latitude, " +
                            "longitude, " +
                            "admin_area, " +
                            "inserted" +
                            ") " +
                            "SELECT " +
                            "street, " +
                            "street_number, " +
                            "city, " +
                            "postcode, " +
                            "latitude, " +
                            "longitude, " +
                            "admin_area, " +
                            "uid " +
                            "FROM recent_search")
                // The old table must be dropped before the rename so that the name recent_search
                // is free; later steps and queries then find the rebuilt table under that name.
                database.execSQL("DROP TABLE recent_search")
                database.execSQL("ALTER TABLE recent_search_new RENAME TO recent_search")
            }
        }

        /**
         * 2→3 widens the primary key with address_line1 to address_line3 and adds a NOT NULL
         * address_type column.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE recent_search_new (" +
                            "street TEXT NOT NULL, " +
                            "street_number TEXT NOT NULL, " +
                            "city TEXT NOT NULL, " +
                            "postcode TEXT NOT NULL, " +
                            "latitude DOUBLE NOT NULL, " +
                            "longitude DOUBLE NOT NULL, " +
                            "admin_area TEXT NOT NULL, " +
                            "inserted INTEGER NOT NULL, " +
                            "address_line1 TEXT NOT NULL, " +
                            "address_line2 TEXT NOT NULL, " +
                            "address_line3 TEXT NOT NULL, " +
                            "address_type TEXT NOT NULL, " +
                            "PRIMARY KEY(street, street_number, city, postcode, address_line1, address_line2, address_line3))"
                )
                // Old rows get empty strings for the three address_line columns, which satisfies
                // NOT NULL, and every row gets the same fixed address_type literal. Because every
                // copied row gets identical '' values, the wider key cannot collide on rows that
                // the 1→2 key had already made unique.
                database.execSQL(
                    "INSERT OR REPLACE INTO recent_search_new (" +
                            "street, " +
                            "street_number, " +
                            "city, " +
                            "postcode, " +
                            "latitude, " +
                            "longitude, " +
                            "admin_area, " +
                            "inserted, " +
                            "address_line1, " +
                            "address_line2, " +
                            "address_line3, " +
                            "address_type" +
                            ") " +
                            "SELECT " +
                            "street, " +
                            "street_number, " +
                            "city, " +
                            "postcode, " +
                            "latitude, " +
                            "longitude, " +
                            "admin_area, " +
                            "inserted, " +
                            "'', " +
                            "'', " +
                            "'', " +
                            "'Google places' " +
                            "FROM recent_search")
                database.execSQL("DROP TABLE recent_search")
                database.execSQL("ALTER TABLE recent_search_new RENAME TO recent_search")
            }
        }

        /**
         * 3→4 adds tenant as nullable TEXT with no default, so every existing row reads back with
         * tenant null.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE recent_search ADD COLUMN tenant TEXT")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite allows adding a NOT NULL column only when a non-null default is given;
                // existing rows get last_used_delivery_address_id = 0.
                database.execSQL("ALTER TABLE recent_search ADD COLUMN last_used_delivery_address_id INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * 5→6 rebuilds the table with the same key and the same columns, and declares latitude and
         * longitude as REAL instead of DOUBLE. tenant stays nullable and
         * last_used_delivery_address_id keeps its default of 0.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE recent_search_new (" +
                            "street TEXT NOT NULL, " +
                            "street_number TEXT NOT NULL, " +
                            "city TEXT NOT NULL, " +
                            "postcode TEXT NOT NULL, " +
                            "latitude REAL NOT NULL, " +
                            "longitude REAL NOT NULL, " +
                            "admin_area TEXT NOT NULL, " +
                            "inserted INTEGER NOT NULL, " +
                            "address_line1 TEXT NOT NULL, " +
                            "address_line2 TEXT NOT NULL, " +
                            "address_line3 TEXT NOT NULL, " +
                            "address_type TEXT NOT NULL, " +
                            "tenant TEXT, " +
                            "last_used_delivery_address_id INTEGER NOT NULL DEFAULT 0, " +
                            "PRIMARY KEY(street, street_number, city, postcode, address_line1, address_line2, address_line3))"
                )
                database.execSQL(
                    "INSERT OR REPLACE INTO recent_search_new (" +
                            "street, " +
                            "street_number, " +
                            "city, " +
                            "postcode, " +
                            "latitude, " +
                            "longitude, " +
                            "admin_area, " +
                            "inserted, " +
                            "address_line1, " +
                            "address_line2, " +
                            "address_line3, " +
                            "address_type, " +
                            "tenant, " +
                            "last_used_delivery_address_id" +
                            ") " +
                            "SELECT " +
                            "street, " +
                            "street_number, " +
                            "city, " +
                            "postcode, " +
                            "latitude, " +
                            "longitude, " +
                            "admin_area, " +
                            "inserted, " +
                            "address_line1, " +
                            "address_line2, " +
                            "address_line3, " +
                            "address_type, " +
                            "tenant, " +
                            "last_used_delivery_address_id " +
                            "FROM recent_search")
                // The primary key is unchanged from the previous shape, so INSERT OR REPLACE finds
                // no colliding rows here and every row is copied one for one.
                database.execSQL("DROP TABLE recent_search")
                database.execSQL("ALTER TABLE recent_search_new RENAME TO recent_search")
            }
        }

        /**
         * 6→7 rebuilds the table with a new accuracy column, then gives rows of one address type a
         * premise-level score.
         */
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE recent_search_new (" +
                            "street TEXT NOT NULL, " +
                            "street_number TEXT NOT NULL, " +
                            "city TEXT NOT NULL, " +
                            "postcode TEXT NOT NULL, " +
                            "latitude REAL NOT NULL, " +
                            "longitude REAL NOT NULL, " +
                            "admin_area TEXT NOT NULL, " +
                            "inserted INTEGER NOT NULL, " +
                            "address_line1 TEXT NOT NULL, " +
                            "address_line2 TEXT NOT NULL, " +
                            "address_line3 TEXT NOT NULL, " +
                            "address_type TEXT NOT NULL, " +
                            "tenant TEXT, " +
                            "last_used_delivery_address_id INTEGER NOT NULL DEFAULT 0, " +
                            "accuracy INTEGER NOT NULL DEFAULT 0, " + // Add the new accuracy column
                            "PRIMARY KEY(street, street_number, city, postcode, address_line1, address_line2, address_line3))"
                )
                // accuracy is left out of both column lists, so every copied row takes the column
                // default of 0 until the loop below updates it.
                database.execSQL(
                    "INSERT OR REPLACE INTO recent_search_new (" +
                            "street, " +
                            "street_number, " +
                            "city, " +
                            "postcode, " +
                            "latitude, " +
                            "longitude, " +
                            "admin_area, " +
                            "inserted, " +
                            "address_line1, " +
                            "address_line2, " +
                            "address_line3, " +
                            "address_type, " +
                            "tenant, " +
                            "last_used_delivery_address_id" +
                            ") " +
                            "SELECT " +
                            "street, " +
                            "street_number, " +
                            "city, " +
                            "postcode, " +
                            "latitude, " +
                            "longitude, " +
                            "admin_area, " +
                            "inserted, " +
                            "address_line1, " +
                            "address_line2, " +
                            "address_line3, " +
                            "address_type, " +
                            "tenant, " +
                            "last_used_delivery_address_id " +
                            "FROM recent_search")

                // SELECT * returns columns in CREATE TABLE order, and that order fixes the indexes
                // below. They are 0 street, 1 street_number, 2 city, 3 postcode, 4 latitude, 5
                // longitude, 6 admin_area, 7 inserted, 8 to 10 address_line1 to address_line3, 11
                // address_type, 12 tenant, 13 last_used_delivery_address_id and 14 accuracy.
                // Adding or reordering a column in the CREATE statement shifts them.
                val cursor =
                    database.query("SELECT * FROM recent_search_new")

                while (cursor.moveToNext()) {
                    val addressType = cursor.getString(11)
                    // The match is exact and case-sensitive, so other spellings of the literal
                    // keep accuracy 0.
                    if (addressType == "Loqate") {
                        // getLong(7) reads inserted; for rows first copied by 1→2 this holds the
                        // old uid value. Being a Long, it lands in the UPDATE text as a plain
                        // numeric literal. For example, inserted = 1700 sets
                        // AddressAccuracy.PREMISE.score on every row whose inserted is 1700.
                        val inserted = cursor.getLong(7)

                        database.execSQL(
                            "UPDATE recent_search_new SET accuracy = ${AddressAccuracy.PREMISE.score} " +
                                    "WHERE inserted = $inserted"
                        )
                    }
                }
                // Closing here releases the query on recent_search_new before that table is
                // renamed.
                cursor.close()

                database.execSQL("DROP TABLE recent_search")
                database.execSQL("ALTER TABLE recent_search_new RENAME TO recent_search")
            }
        }

        /**
         * 7→8 rebuilds the table with the 6→7 schema unchanged and copies all fifteen columns,
         * including accuracy, then normalises the spelling of one address_type value.
         */
        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE recent_search_new (" +
                            "street TEXT NOT NULL, " +
                            "street_number TEXT NOT NULL, " +
                            "city TEXT NOT NULL, " +
                            "postcode TEXT NOT NULL, " +
                            "latitude REAL NOT NULL, " +
                            "longitude REAL NOT NULL, " +
                            "admin_area TEXT NOT NULL, " +
                            "inserted INTEGER NOT NULL, " +
                            "address_line1 TEXT NOT NULL, " +
                            "address_line2 TEXT NOT NULL, " +
                            "address_line3 TEXT NOT NULL, " +
                            "address_type TEXT NOT NULL, " +
                            "tenant TEXT, " +
                            "last_used_delivery_address_id INTEGER NOT NULL DEFAULT 0, " +
                            "accuracy INTEGER NOT NULL DEFAULT 0, " +
                            "PRIMARY KEY(street, street_number, city, postcode, address_line1, address_line2, address_line3))"
                )
                database.execSQL(
                    "INSERT OR REPLACE INTO recent_search_new (" +
                            "street, " +
                            "street_number, " +
                            "city, " +
                            "postcode, " +
                            "latitude, " +
                            "longitude, " +
                            "admin_area, " +
                            "inserted, " +
                            "address_line1, " +
                            "address_line2, " +
                            "address_line3, " +
                            "address_type, " +
                            "tenant, " +
                            "last_used_delivery_address_id, " +
                            "accuracy" +
                            ") " +
                            "SELECT " +
                            "street, " +
                            "street_number, " +
                            "city, " +
                            "postcode, " +
                            "latitude, " +
                            "longitude, " +
                            "admin_area, " +
                            "inserted, " +
                            "address_line1, " +
                            "address_line2, " +
                            "address_line3, " +
                            "address_type, " +
                            "tenant, " +
                            "last_used_delivery_address_id, " +
                            "accuracy " +
                            "FROM recent_search")
                // The CREATE statement is the same as in 6→7, so the indexes match: 7 is inserted
                // and 11 is address_type.
                val cursor =
                    database.query("SELECT * FROM recent_search_new")

                while (cursor.moveToNext()) {
                    val addressType = cursor.getString(11)
                    // Rows whose value equals the upper-case form of the literal are rewritten to
                    // the mixed-case form that 6→7 compares against. After this step, both
                    // spellings end up stored identically; any other casing is left as it is.
                    if (addressType == "Loqate".uppercase()) {
                        val inserted = cursor.getLong(7)

                        database.execSQL(
                            "UPDATE recent_search_new SET address_type = 'Loqate' " +
                                    "WHERE inserted = $inserted"
                        )
                    }
                }
                cursor.close()

                database.execSQL("DROP TABLE recent_search")
                database.execSQL("ALTER TABLE recent_search_new RENAME TO recent_search")
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 8→9 adds is_approximate as NOT NULL with a default of 0, so every row carried
                // over reads 0. No rebuild is needed because the key and the existing columns are
                // unchanged.
                database.execSQL("ALTER TABLE recent_search ADD COLUMN is_approximate INTEGER NOT NULL DEFAULT 0")
            }
        }
    }
}
