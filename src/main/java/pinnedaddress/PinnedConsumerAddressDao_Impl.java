/*
 * Implements the pinned-address DAO against a RoomDatabase. Inserts run inside a write
 * transaction. Both lookups bind their arguments into a pooled RoomSQLiteQuery and hand it to
 * queryOne, which runs it through CoroutinesRoom.execute with a cancellation signal, reads at most
 * the first row into an entity, and returns null when there is none. The insertion adapter is
 * built once in the constructor and holds the INSERT OR REPLACE statement and the binding of an
 * entity's ten fields.
 */
package pinnedaddress;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressEntity;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * PinnedConsumerAddressDao as Room's compiler writes it (the build runs no Room processor): each
 * call runs on Room's query or transaction executor, with the query's values bound as parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PinnedConsumerAddressDao_Impl implements PinnedConsumerAddressDao {
  // The database every call runs against; the insertion adapter below is built on it too.
  private final RoomDatabase __db;

  // Reuses one prepared insert statement for every insert call.
  private final EntityInsertionAdapter<PinnedConsumerAddressEntity> __insertionAdapterOfPinnedConsumerAddressEntity;

  public PinnedConsumerAddressDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPinnedConsumerAddressEntity = new EntityInsertionAdapter<PinnedConsumerAddressEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE deletes any row that clashes with a unique or primary key of the table before
        // inserting. Saving the same address again therefore overwrites its pin instead of
        // failing.
        return "INSERT OR REPLACE INTO `pinned_consumer_address` (`city`,`postcode`,`address_line1`,`address_line2`,`address_line3`,`address_line4`,`formatted_address`,`latitude`,`longitude`,`tenant`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column order in createQuery; changing one list
      // without the other writes values into the wrong columns.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PinnedConsumerAddressEntity entity) {
        statement.bindString(1, entity.getCity());
        statement.bindString(2, entity.getPostcode());
        statement.bindString(3, entity.getAddressLine1());
        statement.bindString(4, entity.getAddressLine2());
        statement.bindString(5, entity.getAddressLine3());
        statement.bindString(6, entity.getAddressLine4());
        statement.bindString(7, entity.getFormattedAddress());
        statement.bindDouble(8, entity.getLatitude());
        statement.bindDouble(9, entity.getLongitude());
        // Tenant is the only nullable field. It is bound as NULL so that the lookups' tenant IS
        // NULL clause matches the row for any tenant.
        if (entity.getTenant() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTenant());
        }
      }
    };
  }

  @Override
  public Object insert(final PinnedConsumerAddressEntity entity,
      final Continuation<? super Unit> $completion) {
    // The true argument tells Room this work is a transaction; the caller suspends until the
    // callable returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPinnedConsumerAddressEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object find(final String city, final String postcode, final String addressLine1,
      final String addressLine2, final String addressLine3, final String addressLine4,
      final String tenant, final Continuation<? super PinnedConsumerAddressEntity> $completion) {
    // Same SQL as the DAO annotation, with ? in place of the named arguments, in the same order.
    final String _sql = "SELECT * FROM pinned_consumer_address WHERE city = ? AND postcode = ? AND address_line1 = ? AND address_line2 = ? AND address_line3 = ? AND address_line4 = ? AND (tenant = ? OR tenant IS NULL) LIMIT 1";
    // acquire takes the number of arguments to bind, 7 here. The statement goes back to Room's
    // pool through release in queryOne.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    _statement.bindString(1, city);
    _statement.bindString(2, postcode);
    _statement.bindString(3, addressLine1);
    _statement.bindString(4, addressLine2);
    _statement.bindString(5, addressLine3);
    _statement.bindString(6, addressLine4);
    // tenant is bound as a string, so tenant = ? never matches a NULL column; the OR tenant IS
    // NULL clause covers those rows.
    _statement.bindString(7, tenant);
    return queryOne(_statement, $completion);
  }

  @Override
  public Object findByFirstLine(final String city, final String postcode,
      final String addressLine1, final String tenant,
      final Continuation<? super PinnedConsumerAddressEntity> $completion) {
    final String _sql = "SELECT * FROM pinned_consumer_address WHERE city = ? AND postcode = ? AND address_line1 = ? AND (tenant = ? OR tenant IS NULL) LIMIT 1";
    // Four arguments, in order: city, postcode, first line, tenant.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindString(1, city);
    _statement.bindString(2, postcode);
    _statement.bindString(3, addressLine1);
    _statement.bindString(4, tenant);
    return queryOne(_statement, $completion);
  }

  private Object queryOne(final RoomSQLiteQuery _statement,
      final Continuation<? super PinnedConsumerAddressEntity> $completion) {
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs this read without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PinnedConsumerAddressEntity>() {
      @Override
      @Nullable
      public PinnedConsumerAddressEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws here.
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line1");
          final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line2");
          final int _cursorIndexOfAddressLine3 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line3");
          final int _cursorIndexOfAddressLine4 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line4");
          final int _cursorIndexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "formatted_address");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfTenant = CursorUtil.getColumnIndexOrThrow(_cursor, "tenant");
          final PinnedConsumerAddressEntity _result;
          // Only the first row is read; LIMIT 1 in both queries means there is at most one.
          if (_cursor.moveToFirst()) {
            final String _tmpTenant;
            // A NULL tenant stays null in the entity instead of becoming a string.
            if (_cursor.isNull(_cursorIndexOfTenant)) {
              _tmpTenant = null;
            } else {
              _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
            }
            _result = new PinnedConsumerAddressEntity(
                _cursor.getString(_cursorIndexOfCity),
                _cursor.getString(_cursorIndexOfPostcode),
                _cursor.getString(_cursorIndexOfAddressLine1),
                _cursor.getString(_cursorIndexOfAddressLine2),
                _cursor.getString(_cursorIndexOfAddressLine3),
                _cursor.getString(_cursorIndexOfAddressLine4),
                _cursor.getString(_cursorIndexOfFormattedAddress),
                _cursor.getDouble(_cursorIndexOfLatitude),
                _cursor.getDouble(_cursorIndexOfLongitude),
                _tmpTenant);
          } else {
            _result = null;
          }
          // A null result means no stored pin matched.
          return _result;
        } finally {
          // The cursor is closed and the statement released even when reading throws, so a failed
          // lookup holds on to neither.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps straight to a String or a double, so no type converters are needed.
    return Collections.emptyList();
  }
}
