/*
 * Satisfies RecentSearchStore with no storage: writes are dropped and reads see an empty store.
 */
package app.search

import app.address.RecentSearchAddress

/**
 * Keeps nothing: used in stub mode, where the location database is never opened.
 */
class NoOpRecentSearchStore : RecentSearchStore {
    override suspend fun getAll(): List<RecentSearchAddress> = emptyList()
    /**
     * Null even after add, since nothing is kept.
     */
    override suspend fun getLatest(): RecentSearchAddress? = null
    override suspend fun add(recentSearch: RecentSearchAddress) = Unit
    override suspend fun remove(recentSearch: RecentSearchAddress) = Unit
    override suspend fun clearAll() = Unit
    override suspend fun clearHistory() = Unit
    override suspend fun replaceAll(entityRecentSearches: List<RecentSearchEntity>) = Unit
    /**
     * True, to match getAll, which is always empty.
     */
    override suspend fun isEmpty(): Boolean = true
    override suspend fun prune() = Unit
}
