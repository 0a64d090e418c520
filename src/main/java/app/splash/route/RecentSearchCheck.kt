package app.splash.route

import app.address.RecentSearchAddress
import app.address.hasValidLocation
import app.featureflags.GooglePlacesSearchFeature
import result.Result2
import location.search.migration.GetMostRecentSearchUseCase

internal class RecentSearchCheck(
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    private val googlePlacesSearchFeature: GooglePlacesSearchFeature,
) {

    sealed class RecentSearch {
        /**
         * lastOffset is the search's place in the history, newest first. The history keeps no
         * service type, so deliveryType is null and the results open on delivery.
         */
        data class Found(
            val lastLocation: RecentSearchAddress,
            val lastOffset: Int,
            val deliveryType: String?,
        ) : RecentSearch()

        data class NotFound(val lastDeliveryType: String?) : RecentSearch()
    }

    /**
     * Failure when the user has never searched. A search with neither usable coordinates nor a
     * postcode is NotFound.
     */
    suspend fun check(): Result2<Unit, RecentSearch> {
        val mostRecentSearch = getMostRecentSearchUseCase.execute()
            ?: return Result2.Failure(Unit)
        // Coordinates are searched only with Google Places search on; otherwise they are dropped
        // and the search is replayed by postcode.
        val location = if (googlePlacesSearchFeature.isEnabled()) {
            mostRecentSearch
        } else {
            mostRecentSearch.copy(latitude = Double.MAX_VALUE, longitude = Double.MAX_VALUE)
        }
        return if (location.hasValidLocation() || location.postcode.isNotBlank()) {
            Result2.Success(RecentSearch.Found(location, lastOffset = 0, deliveryType = null))
        } else {
            Result2.Success(RecentSearch.NotFound(lastDeliveryType = null))
        }
    }
}
