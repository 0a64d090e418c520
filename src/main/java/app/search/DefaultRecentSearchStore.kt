package app.search

import app.address.RecentSearchAddress
import app.config.Country
import app.config.toTenantName
import app.coroutines.CoroutineContexts
import app.featureflags.FeatureFlag
import kotlinx.coroutines.withContext

/**
 * The recent searches kept on the device, at most MAX_RECENT_SEARCHES of them after a prune.
 * With global address search on, the table can hold searches from several countries, and only
 * those of this country (or stored without a tenant) are read and counted.
 */
class DefaultRecentSearchStore(
    private val recentSearchRepository: RecentSearchRepository,
    private val coroutineContexts: CoroutineContexts,
    private val countryCode: Country,
    private val locationGlobalAddressSearchFeature: FeatureFlag
) : RecentSearchStore {

    override suspend fun getAll(): List<RecentSearchAddress> = withContext(coroutineContexts.io) {
        recentSearchRepository.getAll().filter { it.isForThisCountry() }
    }

    override suspend fun getLatest(): RecentSearchAddress? = getAll().firstOrNull()

    override suspend fun add(recentSearch: RecentSearchAddress) = withContext(coroutineContexts.io) {
        recentSearchRepository.add(recentSearch.copy(tenant = countryCode.toTenantName()))
    }

    override suspend fun remove(recentSearch: RecentSearchAddress) = withContext(coroutineContexts.io) {
        recentSearchRepository.remove(recentSearch)
    }

    override suspend fun clearAll() = withContext(coroutineContexts.io) {
        recentSearchRepository.clear()
    }

    /**
     * Removes every search but the latest, which stays the current location.
     */
    override suspend fun clearHistory() {
        val searches = getAll()
        if (searches.size > 1) {
            withContext(coroutineContexts.io) {
                recentSearchRepository.removeAll(searches.drop(1))
            }
        }
    }

    override suspend fun replaceAll(entityRecentSearches: List<RecentSearchEntity>) = withContext(coroutineContexts.io) {
        recentSearchRepository.replaceAll(entityRecentSearches)
    }

    override suspend fun isEmpty(): Boolean = getAll().isEmpty()

    override suspend fun prune() {
        val searches = getAll()
        if (searches.size > MAX_RECENT_SEARCHES) {
            withContext(coroutineContexts.io) {
                recentSearchRepository.removeAll(searches.drop(MAX_RECENT_SEARCHES))
            }
        }
    }

    private fun RecentSearchAddress.isForThisCountry(): Boolean =
        !locationGlobalAddressSearchFeature.isEnabled() ||
            tenant.isEmpty() ||
            tenant == countryCode.toTenantName()

    private companion object {
        const val MAX_RECENT_SEARCHES = 10
    }
}
