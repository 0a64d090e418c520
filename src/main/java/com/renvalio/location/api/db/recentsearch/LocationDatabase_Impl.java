/*
 * Builds the open helper for a Room database at schema version 9 whose only table is
 * recent_search, and supplies what Room needs at runtime: an invalidation tracker for that table,
 * a lazily created LocationDao, and empty auto-migration sets. Room's RoomOpenHelper drives the
 * inner delegate. A new file gets the table and the identity hash in room_master_table. An
 * existing file is checked against that hash and, after migrations, against the column layout in
 * onValidateSchema. onOpen stores the connection and starts invalidation tracking before user
 * callbacks run, so DAO queries and observers see a live database.
 */
package com.renvalio.location.api.db.recentsearch;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.db.recentsearch.LocationDao;
import app.db.recentsearch.LocationDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * LocationDatabase as Room's compiler writes it (the build runs no Room processor). Room.databaseBuilder
 * finds this class by name. The identity hash is the MD5 of the table's CREATE statement; Room's
 * compiler would compute its own from the same schema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDatabase_Impl extends LocationDatabase {
  // Volatile so that the double-checked locking in getLocationDao publishes a fully built DAO to
  // every thread.
  private volatile LocationDao _locationDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 9 is compared with the version stored in the file. A file at another version goes
    // through the configured migrations, or through dropAllTables and then createAllTables when
    // destructive migration is allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The columns, their NOT NULL flags and the primary key order here must match
        // onValidateSchema exactly, or an upgraded file fails validation. tenant is the only
        // nullable column. Two rows with the same seven key parts clash.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent_search` (`street` TEXT NOT NULL, `street_number` TEXT NOT NULL, `city` TEXT NOT NULL, `postcode` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `inserted` INTEGER NOT NULL, `address_line1` TEXT NOT NULL, `address_type` TEXT NOT NULL, `tenant` TEXT, `accuracy` INTEGER NOT NULL, `admin_area` TEXT NOT NULL, `address_line2` TEXT NOT NULL, `address_line3` TEXT NOT NULL, `last_used_delivery_address_id` INTEGER NOT NULL, `is_approximate` INTEGER NOT NULL, PRIMARY KEY(`street`, `street_number`, `city`, `postcode`, `address_line1`, `address_line2`, `address_line3`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 and INSERT OR REPLACE keep a single row, whose hash Room compares on
        // each open to catch a schema change made without a version bump.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f6e676a29047231e7faa17f384f10757')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs only on a destructive migration; the callbacks are told afterwards so they can
        // react to the lost data.
        db.execSQL("DROP TABLE IF EXISTS `recent_search`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Reached only for a newly created file, after createAllTables has run.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set before the tracker is initialised, because the tracker works
        // through this connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Called before migrations run, to remove Room's FTS sync triggers.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each entry gives the column name, type affinity, NOT NULL flag and primary key position,
        // with 0 meaning not in the key. For example street is 1 and address_line3 is 7, the same
        // order as PRIMARY KEY(...) in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsRecentSearch = new HashMap<String, TableInfo.Column>(16);
        _columnsRecentSearch.put("street", new TableInfo.Column("street", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("street_number", new TableInfo.Column("street_number", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("city", new TableInfo.Column("city", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("postcode", new TableInfo.Column("postcode", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("inserted", new TableInfo.Column("inserted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("address_line1", new TableInfo.Column("address_line1", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("address_type", new TableInfo.Column("address_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("tenant", new TableInfo.Column("tenant", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("accuracy", new TableInfo.Column("accuracy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("admin_area", new TableInfo.Column("admin_area", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("address_line2", new TableInfo.Column("address_line2", "TEXT", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("address_line3", new TableInfo.Column("address_line3", "TEXT", true, 7, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("last_used_delivery_address_id", new TableInfo.Column("last_used_delivery_address_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("is_approximate", new TableInfo.Column("is_approximate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected for this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearch = new TableInfo("recent_search", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
        final TableInfo _existingRecentSearch = TableInfo.read(db, "recent_search");
        // A mismatch returns false with the expected and found layouts, and RoomOpenHelper raises
        // that text as an error. The database then fails to open instead of running against a
        // wrong layout.
        if (!_infoRecentSearch.equals(_existingRecentSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_search(app.search.RecentSearchEntity).\n"
                  + " Expected:\n" + _infoRecentSearch + "\n"
                  + " Found:\n" + _existingRecentSearch);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f6e676a29047231e7faa17f384f10757", "f6e676a29047231e7faa17f384f10757");
    // The name comes from the builder, and a null name gives an in-memory database. The factory is
    // the one set in the configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // With no FTS shadow tables and no views, only writes to recent_search make observed queries
    // run again.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recent_search");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the transaction back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recent_search`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the write-ahead log into the main file first, so that VACUUM can shrink the
      // file after the rows are deleted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by DAO class. Room checks that the builder supplied every converter this list names.
    _typeConvertersMap.put(LocationDao.class, LocationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto migrations, so both this set and the list below stay empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public LocationDao getLocationDao() {
    // The unlocked read is the fast path. The second null check under the lock makes sure that
    // racing callers share one LocationDao_Impl per database.
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }
}
