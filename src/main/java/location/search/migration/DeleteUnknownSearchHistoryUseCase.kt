package location.search.migration

import app.address.isUnknownType
import app.search.RecentSearchStore

/**
 * Removes the recent searches whose address type is no longer known (e.g. from a provider the app
 * no longer uses).
 */
class DeleteUnknownSearchHistoryUseCase(
    private val recentSearchStore: RecentSearchStore
) {
    suspend fun execute() {
        recentSearchStore.getAll()
            .filter { it.isUnknownType() }
            .forEach { recentSearchStore.remove(it) }
    }
}
