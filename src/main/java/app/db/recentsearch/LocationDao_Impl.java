/*
 * Stores recent address searches in the recent_search table and reads them back newest first. The
 * constructor builds three writers once: an insert adapter that binds sixteen entity values, a
 * delete adapter that matches seven text columns, and the shared clear statement. insert,
 * insertAll, delete, deleteAll and clear each wrap their work in begin, setTransactionSuccessful
 * and end, so a thrown exception rolls it back. The reads take a pooled query and map cursor rows
 * to RecentSearchEntity by column name. They close the cursor and release the query in finally.
 */
package app.db.recentsearch;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.search.RecentSearchEntity;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * LocationDao as Room's compiler writes it (the build runs no Room processor): each call runs on
 * Room's query or transaction executor, and replaceAll runs its two steps in one transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl implements LocationDao {
  // The database that every statement, adapter and transaction here goes through, held for the
  // life of this object.
  private final RoomDatabase __db;

  // Built once and reused by insert and insertAll; it holds the prepared INSERT OR REPLACE
  // statement for recent_search.
  private final EntityInsertionAdapter<RecentSearchEntity> __insertionAdapterOfRecentSearchEntity;

  // Shared by delete and deleteAll; it identifies rows by seven text columns, not by coordinates
  // or time.
  private final EntityDeletionOrUpdateAdapter<RecentSearchEntity> __deletionAdapterOfRecentSearchEntity;

  // Pooled statement for clear; it has to be given back after each use, which clear does in its
  // outer finally.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public LocationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSearchEntity = new EntityInsertionAdapter<RecentSearchEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE carries out the interface's REPLACE conflict strategy: a row that clashes on
        // a unique or primary key is removed and the new one written. The sixteen placeholders
        // follow the same order as the bind indexes below, so a new column means changing both.
        return "INSERT OR REPLACE INTO `recent_search` (`street`,`street_number`,`city`,`postcode`,`latitude`,`longitude`,`inserted`,`address_line1`,`address_type`,`tenant`,`accuracy`,`admin_area`,`address_line2`,`address_line3`,`last_used_delivery_address_id`,`is_approximate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RecentSearchEntity entity) {
        // Several entity properties go to columns under other names: town to city, lastUsed to
        // inserted, formattedAddress to address_line1, geocodingProvider to address_type,
        // tenantName to tenant and accuracyLevel to accuracy.
        statement.bindString(1, entity.getStreet());
        statement.bindString(2, entity.getStreetNumber());
        statement.bindString(3, entity.getTown());
        statement.bindString(4, entity.getPostcode());
        statement.bindDouble(5, entity.getLatitude());
        statement.bindDouble(6, entity.getLongitude());
        statement.bindLong(7, entity.getLastUsed());
        statement.bindString(8, entity.getFormattedAddress());
        statement.bindString(9, entity.getGeocodingProvider());
        // tenant is the only column bound with a null check, so it is the only one written as
        // NULL; the other string columns go through bindString.
        if (entity.getTenantName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTenantName());
        }
        statement.bindLong(11, entity.getAccuracyLevel());
        statement.bindString(12, entity.getAdminArea());
        statement.bindString(13, entity.getAddressLine2());
        statement.bindString(14, entity.getAddressLine3());
        statement.bindLong(15, entity.getLastUsedDeliveryAddressId());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers below
        // turn any non-zero value back into true.
        final int _tmp = entity.isApproximate() ? 1 : 0;
        statement.bindLong(16, _tmp);
      }
    };
    this.__deletionAdapterOfRecentSearchEntity = new EntityDeletionOrUpdateAdapter<RecentSearchEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A row is deleted when all seven text values equal the entity's. Latitude, longitude,
        // inserted and the other columns play no part, so two entities that differ only there
        // delete the same rows.
        return "DELETE FROM `recent_search` WHERE `street` = ? AND `street_number` = ? AND `city` = ? AND `postcode` = ? AND `address_line1` = ? AND `address_line2` = ? AND `address_line3` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RecentSearchEntity entity) {
        // Bind order follows the WHERE clause: town is matched against city, and formattedAddress
        // against address_line1.
        statement.bindString(1, entity.getStreet());
        statement.bindString(2, entity.getStreetNumber());
        statement.bindString(3, entity.getTown());
        statement.bindString(4, entity.getPostcode());
        statement.bindString(5, entity.getFormattedAddress());
        statement.bindString(6, entity.getAddressLine2());
        statement.bindString(7, entity.getAddressLine3());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row of recent_search is removed.
        final String _query = "DELETE FROM recent_search";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final RecentSearchEntity entity, final Continuation<? super Unit> $completion) {
    // The true flag makes Room run the callable on its transaction executor, not on the caller's
    // thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // endTransaction rolls back unless setTransactionSuccessful was reached. If the insert
        // throws, nothing is written and the exception goes on to the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRecentSearchEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<RecentSearchEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in one transaction. If the third of five entities fails to insert,
          // the first two are rolled back as well. An empty list commits an empty transaction.
          __insertionAdapterOfRecentSearchEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final RecentSearchEntity entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed, which is dropped here; an entity that
          // matches no row deletes nothing.
          __deletionAdapterOfRecentSearchEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final List<RecentSearchEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All entities are deleted in one transaction, each through its own run of the
          // seven-column match; one failure undoes the deletes before it.
          __deletionAdapterOfRecentSearchEntity.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object replaceAll(final List<RecentSearchEntity> entities,
      final Continuation<? super Unit> $completion) {
    // withTransaction runs the interface's default body, clear then insertAll, inside one outer
    // transaction, and the transactions those two open nest in it. If insertAll throws, the outer
    // transaction ends without a commit and the cleared rows remain.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LocationDao.super.replaceAll(entities, __cont), $completion);
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is taken before the transaction and given back in the outer
        // finally. It returns to the pool even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the count of removed rows, which is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<RecentSearchEntity>> $completion) {
    // ORDER BY inserted DESC puts the newest first: rows with inserted 300, 100 and 200 come back
    // as 300, 200, 100. Rows with equal values have no set order.
    final String _sql = "SELECT * FROM recent_search ORDER BY inserted DESC";
    // The query takes zero bind arguments and comes from Room's pool, so it must be released,
    // which the finally below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets a cancel of the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a plain read that is not run inside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RecentSearchEntity>>() {
      @Override
      @NonNull
      public List<RecentSearchEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so the table's physical
          // column order does not matter; a missing column throws here.
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "street_number");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfInserted = CursorUtil.getColumnIndexOrThrow(_cursor, "inserted");
          final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line1");
          final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
          final int _cursorIndexOfTenant = CursorUtil.getColumnIndexOrThrow(_cursor, "tenant");
          final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
          final int _cursorIndexOfAdminArea = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_area");
          final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line2");
          final int _cursorIndexOfAddressLine3 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line3");
          final int _cursorIndexOfLastUsedDeliveryAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_used_delivery_address_id");
          final int _cursorIndexOfIsApproximate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_approximate");
          // Sized to the row count so the list does not grow while it fills; an empty table gives
          // an empty list.
          final List<RecentSearchEntity> _result = new ArrayList<RecentSearchEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecentSearchEntity _item;
            final String _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            final String _tmpStreetNumber = _cursor.getString(_cursorIndexOfStreetNumber);
            final String _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpPostcode = _cursor.getString(_cursorIndexOfPostcode);
            final double _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final long _tmpInserted = _cursor.getLong(_cursorIndexOfInserted);
            final String _tmpAddressLine1 = _cursor.getString(_cursorIndexOfAddressLine1);
            final String _tmpAddressType = _cursor.getString(_cursorIndexOfAddressType);
            final String _tmpTenant;
            // Only tenant is checked for NULL, which matches the insert side, where it is the only
            // nullable binding.
            if (_cursor.isNull(_cursorIndexOfTenant)) {
              _tmpTenant = null;
            } else {
              _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
            }
            final int _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy);
            final String _tmpAdminArea = _cursor.getString(_cursorIndexOfAdminArea);
            final String _tmpAddressLine2 = _cursor.getString(_cursorIndexOfAddressLine2);
            final String _tmpAddressLine3 = _cursor.getString(_cursorIndexOfAddressLine3);
            final long _tmpLastUsedDeliveryAddressId = _cursor.getLong(_cursorIndexOfLastUsedDeliveryAddressId);
            final boolean _tmpIsApproximate;
            final int _tmp_is_approximate = _cursor.getInt(_cursorIndexOfIsApproximate);
            // 1 becomes true and 0 false; any other non-zero value also reads as true.
            _tmpIsApproximate = _tmp_is_approximate != 0;
            // The arguments follow the insert's bind order, 1 to 16, column by column.
            _item = new RecentSearchEntity(_tmpStreet, _tmpStreetNumber, _tmpCity, _tmpPostcode, _tmpLatitude, _tmpLongitude, _tmpInserted, _tmpAddressLine1, _tmpAddressType, _tmpTenant, _tmpAccuracy, _tmpAdminArea, _tmpAddressLine2, _tmpAddressLine3, _tmpLastUsedDeliveryAddressId, _tmpIsApproximate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even if mapping a row throws: the cursor is closed first, then the query goes
          // back to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLatest(final Continuation<? super RecentSearchEntity> $completion) {
    // LIMIT 1 keeps only the row with the largest inserted value; with rows at 300, 100 and 200
    // that is 300.
    final String _sql = "SELECT * FROM recent_search ORDER BY inserted DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RecentSearchEntity>() {
      @Override
      @Nullable
      public RecentSearchEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "street_number");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfInserted = CursorUtil.getColumnIndexOrThrow(_cursor, "inserted");
          final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line1");
          final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
          final int _cursorIndexOfTenant = CursorUtil.getColumnIndexOrThrow(_cursor, "tenant");
          final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
          final int _cursorIndexOfAdminArea = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_area");
          final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line2");
          final int _cursorIndexOfAddressLine3 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line3");
          final int _cursorIndexOfLastUsedDeliveryAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_used_delivery_address_id");
          final int _cursorIndexOfIsApproximate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_approximate");
          final RecentSearchEntity _result;
          // moveToFirst is false on an empty table, which makes the result null rather than an
          // exception.
          if (_cursor.moveToFirst()) {
            final String _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            final String _tmpStreetNumber = _cursor.getString(_cursorIndexOfStreetNumber);
            final String _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpPostcode = _cursor.getString(_cursorIndexOfPostcode);
            final double _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final long _tmpInserted = _cursor.getLong(_cursorIndexOfInserted);
            final String _tmpAddressLine1 = _cursor.getString(_cursorIndexOfAddressLine1);
            final String _tmpAddressType = _cursor.getString(_cursorIndexOfAddressType);
            final String _tmpTenant;
            if (_cursor.isNull(_cursorIndexOfTenant)) {
              _tmpTenant = null;
            } else {
              _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
            }
            final int _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy);
            final String _tmpAdminArea = _cursor.getString(_cursorIndexOfAdminArea);
            final String _tmpAddressLine2 = _cursor.getString(_cursorIndexOfAddressLine2);
            final String _tmpAddressLine3 = _cursor.getString(_cursorIndexOfAddressLine3);
            final long _tmpLastUsedDeliveryAddressId = _cursor.getLong(_cursorIndexOfLastUsedDeliveryAddressId);
            final boolean _tmpIsApproximate;
            final int _tmp_is_approximate = _cursor.getInt(_cursorIndexOfIsApproximate);
            _tmpIsApproximate = _tmp_is_approximate != 0;
            _result = new RecentSearchEntity(_tmpStreet, _tmpStreetNumber, _tmpCity, _tmpPostcode, _tmpLatitude, _tmpLongitude, _tmpInserted, _tmpAddressLine1, _tmpAddressType, _tmpTenant, _tmpAccuracy, _tmpAdminArea, _tmpAddressLine2, _tmpAddressLine3, _tmpLastUsedDeliveryAddressId, _tmpIsApproximate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object count(final Continuation<? super Integer> $completion) {
    // COUNT(*) yields a single row, holding 0 for an empty table.
    final String _sql = "SELECT COUNT(*) FROM recent_search";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Should the cursor have no row, the else branch still returns 0, never null.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // Column 0 is the only column this query returns.
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps directly to a string, a number or
    // the 0/1 boolean.
    return Collections.emptyList();
  }
}
