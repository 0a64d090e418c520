/*
 * Builds a search-results destination from the most recent search, filtered to the stamp card
 * restaurants cuisine. If there is no recent search or its address is empty, the result is null.
 * The country code decides the kind of argument: Australia gets latitude/longitude args, the UK
 * gets postcode args, and the other listed countries get null, which also makes the whole result
 * null. Both factories are built eagerly, but they only create arguments when the chosen override
 * invokes them.
 */
package tellenia.usecase

import app.address.RecentSearchAddress
import app.address.isEmptyAddress
import app.config.Country
import app.config.BraneNex
import app.serp.SerpDestination
import app.serp.SerpDestination.SerpArgs
import app.serp.SerpDestination.SerpArgs.LatLong as LatLongArgs
import app.serp.SerpDestination.SerpArgs.Postcode as PostcodeArgs
import location.search.migration.GetMostRecentSearchUseCase

class GetSerpDestinationUseCase(
    private val countryCode: Country,
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase
) {

    /**
     * The filter args are created once and shared by both factories. That way the Australian and
     * UK destinations carry the same cuisine filter.
     */
    suspend operator fun invoke(): SerpDestination? =
        getMostRecentSearchUseCase()
            ?.takeUnless(RecentSearchAddress::isEmptyAddress)
            ?.let { recentSearch ->
                SerpDestination.SortAndFiltersArgs(
                    cuisines = listOf("stampcard-restaurants"),
                ).let { sortAndFiltersArgs ->
                    DestinationSource(
                        recentSearchFactory = RecentSearchDestinationFactory(recentSearch, sortAndFiltersArgs),
                        placeFactory = PlaceDestinationFactory(recentSearch, sortAndFiltersArgs),
                        countryCode = countryCode
                    ).forCountry()?.let { serpArgs -> SerpDestination(serpArgs) }
                }
            }

    companion object {
        const val MAX_RECENT_SEARCHES = 8
    }

    /**
     * Each override returns the arguments for one country. Only forAustralia and forUnitedKingdom
     * call a factory, and all the others return null.
     */
    private class DestinationSource(
        private val recentSearchFactory: () -> LatLongArgs,
        private val placeFactory: () -> PostcodeArgs,
        countryCode: Country
    ) : BraneNex<SerpArgs?>(countryCode) {

        override fun forAustralia(): SerpArgs? = recentSearchFactory.invoke()

        override fun forUnitedKingdom(): SerpArgs? = placeFactory.invoke()

        override fun forAustria(): SerpArgs? = null
        override fun forGermany(): SerpArgs? = null
        override fun forIreland(): SerpArgs? = null
        override fun forItaly(): SerpArgs? = null
        override fun forNewZealand(): SerpArgs? = null
        override fun forSpain(): SerpArgs? = null
    }

    /**
     * Copies the coordinates and postcode from the recent search into lat/long args.
     */
    private class RecentSearchDestinationFactory(
        private val recentSearch: RecentSearchAddress,
        private val sortAndFiltersArgs: SerpDestination.SortAndFiltersArgs
    ) : () -> LatLongArgs {

        override fun invoke() =
            LatLongArgs(
                latitude = recentSearch.latitude,
                longitude = recentSearch.longitude,
                postcode = recentSearch.postcode,
                sortAndFiltersArgs = sortAndFiltersArgs
            )

    }

    /**
     * Uses only the postcode of the recent search. Latitude and longitude are not passed for this
     * kind of destination.
     */
    private class PlaceDestinationFactory(
        private val recentSearch: RecentSearchAddress,
        private val sortAndFiltersArgs: SerpDestination.SortAndFiltersArgs
    ) : () -> PostcodeArgs {

        override fun invoke() =
            PostcodeArgs(
                postcode = recentSearch.postcode,
                sortAndFiltersArgs = sortAndFiltersArgs
            )

    }

}
