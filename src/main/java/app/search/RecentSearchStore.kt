/*
 * Declares storage for recent search addresses in which every operation suspends, so callers must
 * run it from a coroutine; bulk replacement takes RecentSearchEntity values, not addresses.
 */
package app.search

import app.address.RecentSearchAddress

interface RecentSearchStore {
    suspend fun getAll(): List<RecentSearchAddress>
    suspend fun getLatest(): RecentSearchAddress?
    suspend fun add(recentSearch: RecentSearchAddress)
    suspend fun remove(recentSearch: RecentSearchAddress)
    suspend fun clearAll()
    suspend fun clearHistory()
    suspend fun replaceAll(entityRecentSearches: List<RecentSearchEntity>)
    suspend fun isEmpty(): Boolean
    suspend fun prune()
}
