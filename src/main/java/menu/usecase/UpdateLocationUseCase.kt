/*
 * Refreshes a menu query's location from the user's most recent search. If there is no recent
 * search, it logs an error and returns the query unchanged. Otherwise it replaces the search type,
 * the area id and the geolocation inside the query's location info.
 */
package menu.usecase

import app.address.RecentSearchAddress
import app.address.hasValidLocation
import app.menu.dialogs2.LocationSearchTypeMapper
import com.renvalio.menu.model.GeoLocationInfo
import com.renvalio.menu.model.LocationInfo
import com.renvalio.menu.model.MenuQuery
import location.search.migration.GetMostRecentSearchUseCase
import menu.logging.MenuLogger

class UpdateLocationUseCase(
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    private val searchTypeResolver: LocationSearchTypeMapper,
    private val menuLogger: MenuLogger
) {
    /**
     * Returns null when the search lacks a valid location, and that null then replaces any
     * geolocation the query already had.
     */
    private fun toGeoLocation(recentSearch: RecentSearchAddress): GeoLocationInfo? {
        return if (recentSearch.hasValidLocation()) {
            GeoLocationInfo(recentSearch.latitude, recentSearch.longitude)
        } else {
            null
        }
    }

    suspend operator fun invoke(menuQuery: MenuQuery): MenuQuery {
        var query = menuQuery

        val recentSearch = getMostRecentSearchUseCase()

        if (recentSearch == null) {
            menuLogger.logError("Recent search is null")
        } else {
            // The search type is always resolved with the search-location feature enabled,
            // whatever value the query held before.
            query = query.copy(
                locationInfo = query.locationInfo.copy(
                    searchType = searchTypeResolver.toLocationSearchType(isSearchLocationFeatureEnabled = true),
                    areaId = recentSearch.lastUsedDeliveryAddressId.toString(),
                    geoLocation = toGeoLocation(recentSearch)
                )
            )
        }

        return query
    }
}
