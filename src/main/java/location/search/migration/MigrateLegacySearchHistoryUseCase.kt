/*
 * Moves saved location searches from legacy storage into the recent-search store and logs the
 * outcome. Legacy entries are mapped, and the mapped ones replace all recent searches. Each
 * mapping failure is logged as an error, and the legacy history is cleared afterwards. Any thrown
 * exception is caught and logged as a single error instead of propagating. A completion event is
 * logged only when legacy entries existed.
 */
package location.search.migration

import app.user.SavedAddress
import app.search.RecentSearchStore
import location.history.LocationHistoryRepository
import location.legacy.LegacyAddressMapper
import location.logging.LegacyMigrationCompletedEvent
import location.logging.LocationErrorEvent
import location.logging.LocationLogger

/**
 *  Use to migration user location history
 *  from legacy to the new format
 * */
class MigrateLegacySearchHistoryUseCase(
    private val locationHistoryRepository: LocationHistoryRepository,
    private val recentSearchManager: RecentSearchStore,
    private val legacySearchLocationsMapper: LegacyAddressMapper,
    private val locationLogger: LocationLogger,
) {
    suspend operator fun invoke() {
        runCatching {
            val legacyRecentAddresses = locationHistoryRepository.getLegacyHistory()
            if (legacyRecentAddresses.isEmpty()) {
                Pair(emptyList(), 0)
            } else {
                val mappedResult = legacySearchLocationsMapper.mapLocations(
                    legacySearchLocations = legacyRecentAddresses
                )
                // replaceAll runs before the legacy history is cleared, so if it throws, the
                // legacy entries remain for a later run.
                recentSearchManager.replaceAll(mappedResult.mapped)
                mappedResult.failed.forEach { (_, error) ->
                    reportError(error)
                }
                locationHistoryRepository.clearLegacyHistory()
                Pair(legacyRecentAddresses, mappedResult.failed.size)
            }
        }.onFailure {
            reportError(
                it.message ?: "Legacy search history migration error."
            )
        }.onSuccess { result ->
            val (legacyRecentSearches, errorCount) = result
            reportMigrationCompleted(legacyRecentSearches, errorCount)
        }
    }

    private fun reportError(message: String) {
        locationLogger.logError(LocationErrorEvent(message))
    }

    private fun reportMigrationCompleted(
        allLegacyRecentSearch: List<SavedAddress>,
        errorCount: Int
    ) {
        if (allLegacyRecentSearch.isNotEmpty()) {
            // countSuccess is the total minus failures, so 5 legacy entries with 2 failures give
            // 3.
            locationLogger.logEvent(
                LegacyMigrationCompletedEvent(
                    message = "Legacy user address migration completed.",
                    countSuccess = allLegacyRecentSearch.size - errorCount,
                    countOfErrors = errorCount,
                )
            )
        }
    }
}
