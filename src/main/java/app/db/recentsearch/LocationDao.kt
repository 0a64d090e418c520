/*
 * Declares the queries on the recent_search table that Room runs. Reads come newest first by
 * inserted. Inserts replace a row on conflict. Deletes match given entities. replaceAll swaps in a
 * whole new set of rows.
 */
package app.db.recentsearch

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.search.RecentSearchEntity

@Dao
interface LocationDao {
    @Query("SELECT * FROM recent_search ORDER BY inserted DESC")
    suspend fun getAll(): List<RecentSearchEntity>

    @Query("SELECT * FROM recent_search ORDER BY inserted DESC LIMIT 1")
    suspend fun getLatest(): RecentSearchEntity?

    @Query("SELECT COUNT(*) FROM recent_search")
    suspend fun count(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: RecentSearchEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<RecentSearchEntity>)

    @Delete
    suspend fun delete(entity: RecentSearchEntity)

    @Delete
    suspend fun deleteAll(entities: List<RecentSearchEntity>)

    @Query("DELETE FROM recent_search")
    suspend fun clear()

    @Transaction
    suspend fun replaceAll(entities: List<RecentSearchEntity>) {
        // The table is cleared first, so no new entity can clash with an old row. Inside the one
        // transaction, a failing insertAll brings the cleared rows back.
        clear()
        insertAll(entities)
    }
}
