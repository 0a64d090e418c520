/*
 * Room suspending queries that read every location_history row and delete them all.
 */
package dao

import androidx.room.Dao
import androidx.room.Query
import app.user.SavedAddress

@Dao
interface LocationHistoryDao {
    @Query("SELECT * FROM location_history")
    suspend fun getAll(): List<SavedAddress>

    @Query("DELETE FROM location_history")
    suspend fun deleteAll()
}
