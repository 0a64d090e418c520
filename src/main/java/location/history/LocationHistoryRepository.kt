package location.history

import app.user.SavedAddress

/**
 * The search history the legacy app kept, read once to migrate it into the recent searches.
 */
interface LocationHistoryRepository {
    suspend fun getLegacyHistory(): List<SavedAddress>
    suspend fun clearLegacyHistory()
}
