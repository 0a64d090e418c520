/*
 * Carries out LocationHistoryDao's two queries against a RoomDatabase as suspending calls, each
 * passing a Callable and the continuation to CoroutinesRoom.execute. deleteAll reuses one shared
 * compiled DELETE statement and runs it inside a transaction. getAll acquires a pooled query, maps
 * each row of location_history to a SavedAddress and returns the list.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.user.SavedAddress;
import java.lang.Class;
import java.lang.Exception;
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
 * LocationHistoryDao as Room's compiler writes it (the build runs no Room processor): each call
 * runs on Room's query or transaction executor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationHistoryDao_Impl implements LocationHistoryDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LocationHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO. acquire hands back the same compiled statement while it is free, so
    // repeated deleteAll calls don't compile the SQL again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM location_history";
      }
    };
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // The true flag marks this call as a write that needs a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          // If executeUpdateDelete throws, setTransactionSuccessful is skipped, so endTransaction
          // rolls the delete back.
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Sits in the outer finally so the shared statement is freed even when the transaction
          // fails; while it stays held, the next acquire has to compile a new one.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<SavedAddress>> $completion) {
    final String _sql = "SELECT * FROM location_history";
    // Zero bind arguments. The query object comes from Room's pool and must be released, which the
    // finally below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SavedAddress>>() {
      @Override
      @NonNull
      public List<SavedAddress> call() throws Exception {
        // maybeCopy is false, so rows are read straight from the live cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once, before the loop. A missing column throws
          // IllegalArgumentException instead of reading a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStreetNumberOrBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "streetNumberOrBuilding");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfTown = CursorUtil.getColumnIndexOrThrow(_cursor, "town");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfCountryIso = CursorUtil.getColumnIndexOrThrow(_cursor, "countryIso");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          // Sized to the row count so the list doesn't grow while it fills.
          final List<SavedAddress> _result = new ArrayList<SavedAddress>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // id is read as a plain long. Every other column is checked with isNull first, so a
            // SQL NULL becomes null rather than an empty string or 0.0 for latitude and longitude.
            _result.add(new SavedAddress(
                _cursor.getLong(_cursorIndexOfId),
                _cursor.isNull(_cursorIndexOfStreetNumberOrBuilding) ? null : _cursor.getString(_cursorIndexOfStreetNumberOrBuilding),
                _cursor.isNull(_cursorIndexOfStreet) ? null : _cursor.getString(_cursorIndexOfStreet),
                _cursor.isNull(_cursorIndexOfTown) ? null : _cursor.getString(_cursorIndexOfTown),
                _cursor.isNull(_cursorIndexOfPostcode) ? null : _cursor.getString(_cursorIndexOfPostcode),
                _cursor.isNull(_cursorIndexOfCountryIso) ? null : _cursor.getString(_cursorIndexOfCountryIso),
                _cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude),
                _cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude)));
          }
          return _result;
        } finally {
          // Runs whether or not mapping threw: it closes the cursor and returns the query to the
          // pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
