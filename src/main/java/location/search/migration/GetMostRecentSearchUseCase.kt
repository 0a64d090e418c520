package location.search.migration

import app.address.RecentSearchAddress
import app.search.RecentSearchStore

/**
 * The latest recent search, or null when the user has never searched.
 */
class GetMostRecentSearchUseCase(
    private val recentSearchStore: RecentSearchStore
) {
    suspend operator fun invoke(): RecentSearchAddress? = recentSearchStore.getLatest()

    suspend fun execute(): RecentSearchAddress? = invoke()

    suspend fun getMostRecentSearch(): RecentSearchAddress? = invoke()
}
