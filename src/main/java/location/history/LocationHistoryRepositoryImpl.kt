/*
 * Reads and clears the legacy location history through the database's DAO, fetching the DAO anew
 * on each call.
 */
package location.history

import app.user.SavedAddress
import com.telvinor.android.repositories.database.searchhistory.LocationHistoryDatabase

class LocationHistoryRepositoryImpl(
    private val database: LocationHistoryDatabase
) : LocationHistoryRepository {
    /**
     * Returns every stored entry in one list.
     */
    override suspend fun getLegacyHistory(): List<SavedAddress> = database.getLocationHistoryDao().getAll()

    override suspend fun clearLegacyHistory() {
        database.getLocationHistoryDao().deleteAll()
    }
}
