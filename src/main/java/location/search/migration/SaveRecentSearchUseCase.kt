/*
 * Adds one recent search address to the recent-search store, suspending until the store call
 * returns.
 */
package location.search.migration

import app.address.RecentSearchAddress
import app.search.RecentSearchStore

class SaveRecentSearchUseCase(
    private val recentSearchManager: RecentSearchStore
) {

    suspend operator fun invoke(recentSearch: RecentSearchAddress) {
        recentSearchManager.add(recentSearch)
    }
}
