/*
 * Opens, creates and checks the SQLite file behind PinnedConsumerAddressDatabase, which holds one
 * table, pinned_consumer_address, at schema version 2. createOpenHelper wraps a RoomOpenHelper
 * delegate. The delegate creates the table, drops it on destructive migration, and checks the
 * table it finds against the expected columns. It also passes create, open and
 * destructive-migration events on to the registered callbacks. The invalidation tracker watches
 * that table, clearAllTables empties it, and the DAO is created lazily, once per database
 * instance. No auto-migrations or migration specs are declared.
 */
package com.renvalio.location.api.db.pinnedconsumeraddress;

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
import pinnedaddress.PinnedConsumerAddressDao;
import pinnedaddress.PinnedConsumerAddressDao_Impl;

/**
 * PinnedConsumerAddressDatabase as Room's compiler writes it (the build runs no Room processor).
 * Room.databaseBuilder finds this class by name. The identity hash is the MD5 of the table's CREATE
 * statement; Room's compiler would compute its own from the same schema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PinnedConsumerAddressDatabase_Impl extends PinnedConsumerAddressDatabase {
  // volatile so that a DAO set by one thread in getPinnedConsumerAddressDao is seen fully built by
  // others reading it without the lock.
  private volatile PinnedConsumerAddressDao _pinnedConsumerAddressDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 2 is the version that RoomOpenHelper compares with the file's stored version to decide
    // whether migrations run. Changing the table without a new version and matching migration
    // makes an existing file fail the checks on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The six address columns together form the primary key, so two rows with the same city,
        // postcode and four lines cannot coexist. formatted_address, the coordinates and tenant
        // are outside the key, and tenant is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pinned_consumer_address` (`city` TEXT NOT NULL, `postcode` TEXT NOT NULL, `address_line1` TEXT NOT NULL, `address_line2` TEXT NOT NULL, `address_line3` TEXT NOT NULL, `address_line4` TEXT NOT NULL, `formatted_address` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `tenant` TEXT, PRIMARY KEY(`city`, `postcode`, `address_line1`, `address_line2`, `address_line3`, `address_line4`))");
        // room_master_table keeps the identity hash, which RoomOpenHelper reads on open to check
        // that the file matches this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e04634a659c8bf1099d6d166cc0dad34')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs when a destructive migration is allowed. Callbacks then hear
        // onDestructiveMigration, and RoomOpenHelper recreates the table through createAllTables.
        db.execSQL("DROP TABLE IF EXISTS `pinned_consumer_address`");
        // mCallbacks is read into a local so the null check and the loop see the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker and the open callbacks run, so they work on this
        // connection.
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
        // Clears any full-text-search sync triggers before migrating; this schema itself declares
        // no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // In each column, the boolean is NOT NULL and the number is the column's place in the
        // primary key: 1 to 6 for the address parts and 0 for columns outside the key.
        final HashMap<String, TableInfo.Column> _columnsPinnedConsumerAddress = new HashMap<String, TableInfo.Column>(10);
        _columnsPinnedConsumerAddress.put("city", new TableInfo.Column("city", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinnedConsumerAddress.put("postcode", new TableInfo.Column("postcode", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinnedConsumerAddress.put("address_line1", new TableInfo.Column("address_line1", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinnedConsumerAddress.put("address_line2", new TableInfo.Column("address_line2", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinnedConsumerAddress.put("address_line3", new TableInfo.Column("address_line3", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinnedConsumerAddress.put("address_line4", new TableInfo.Column("address_line4", "TEXT", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinnedConsumerAddress.put("formatted_address", new TableInfo.Column("formatted_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinnedConsumerAddress.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinnedConsumerAddress.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // tenant is the only column expected to allow null, as in the CREATE statement.
        _columnsPinnedConsumerAddress.put("tenant", new TableInfo.Column("tenant", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPinnedConsumerAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPinnedConsumerAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPinnedConsumerAddress = new TableInfo("pinned_consumer_address", _columnsPinnedConsumerAddress, _foreignKeysPinnedConsumerAddress, _indicesPinnedConsumerAddress);
        // Reads the real table from the file. TableInfo.equals compares columns, foreign keys and
        // indices, so an extra index or a changed nullability fails the check.
        final TableInfo _existingPinnedConsumerAddress = TableInfo.read(db, "pinned_consumer_address");
        if (!_infoPinnedConsumerAddress.equals(_existingPinnedConsumerAddress)) {
          // The message shows the expected and the found shapes; RoomOpenHelper turns a false
          // result into an IllegalStateException when the database is opened.
          return new RoomOpenHelper.ValidationResult(false, "pinned_consumer_address(com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressEntity).\n"
                  + " Expected:\n" + _infoPinnedConsumerAddress + "\n"
                  + " Found:\n" + _existingPinnedConsumerAddress);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e04634a659c8bf1099d6d166cc0dad34", "e04634a659c8bf1099d6d166cc0dad34");
    // The file name and context come from the builder's configuration, and the open helper factory
    // given there supplies the SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only this one table is tracked, and it has no views or shadow tables, so observers are told
    // of changes to pinned_consumer_address.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pinned_consumer_address");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes every row inside a transaction; the table itself remains.
      _db.execSQL("DELETE FROM `pinned_consumer_address`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint writes the log back into the main file.
      // VACUUM, which SQLite rejects inside a transaction, then shrinks the file only when no
      // outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters the DAO declares, so Room can check that they were supplied to the
    // builder.
    _typeConvertersMap.put(PinnedConsumerAddressDao.class, PinnedConsumerAddressDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: with no auto-migrations, no specs are needed.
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
  public PinnedConsumerAddressDao getPinnedConsumerAddressDao() {
    // Double-checked locking: the unlocked read returns the DAO once it exists, and the check
    // repeated under the lock stops two threads from each creating one.
    if (_pinnedConsumerAddressDao != null) {
      return _pinnedConsumerAddressDao;
    } else {
      synchronized(this) {
        if(_pinnedConsumerAddressDao == null) {
          _pinnedConsumerAddressDao = new PinnedConsumerAddressDao_Impl(this);
        }
        return _pinnedConsumerAddressDao;
      }
    }
  }
}
