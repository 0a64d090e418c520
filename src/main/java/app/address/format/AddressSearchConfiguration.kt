/*
 * Chooses, per country, a factory that turns a LocationEventTracker into a BestAddressPicker. Two
 * private lambdas capture the constructor's collaborators. The United Kingdom gets a picker built
 * only from the tracker and the recent-search use cases. Every other country gets a picker that
 * also receives the validator and the four line and text configurations. Each call of the returned
 * function builds a new picker, so one configuration can serve several trackers.
 */
package app.address.format

import app.config.Country
import app.config.BraneNex
import app.location.bestpicker.BestAddressPicker
import app.location.bestpicker.EnhancedIntlBestAddressPicker
import app.location.bestpicker.UkBestAddressPicker
import locationtracking.LocationEventTracker
import location.search.migration.GetMostRecentSearchUseCase
import location.search.migration.SaveRecentSearchUseCase

class AddressSearchConfiguration(
    countryCode: Country,
    private val trackAddressMatchConfiguration: DeliveryAddressValidator,
    private val addressLineNumberConfiguration: AddressLineNumberConfiguration,
    private val addressLineCityConfiguration: CityLineConfiguration,
    private val searchCityConfiguration: SearchQueryTexts,
    private val recentAddressLineNumberConfig: RecentSearchTitles,
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase
) : BraneNex<(LocationEventTracker) -> BestAddressPicker>(countryCode) {

    /**
     * The UK picker is the only one that never receives the line, city or search-text
     * configurations, so changes to those reach the other seven countries only.
     */
    override fun forUnitedKingdom(): (LocationEventTracker) -> BestAddressPicker = recentSearch
    override fun forGermany(): (LocationEventTracker) -> BestAddressPicker = optimisedSearchResult
    override fun forIreland(): (LocationEventTracker) -> BestAddressPicker = optimisedSearchResult
    override fun forSpain(): (LocationEventTracker) -> BestAddressPicker = optimisedSearchResult
    override fun forItaly(): (LocationEventTracker) -> BestAddressPicker = optimisedSearchResult
    override fun forAustralia(): (LocationEventTracker) -> BestAddressPicker = optimisedSearchResult
    override fun forNewZealand(): (LocationEventTracker) -> BestAddressPicker = optimisedSearchResult
    override fun forAustria(): (LocationEventTracker) -> BestAddressPicker = optimisedSearchResult


    /**
     * Typed to the concrete picker class. It still fits the overrides' return type because Kotlin
     * function types are covariant in their result.
     */
    private val recentSearch: (LocationEventTracker) -> UkBestAddressPicker = { locationEventTracker: LocationEventTracker ->
        UkBestAddressPicker(
            locationEventTracker = locationEventTracker,
            getMostRecentSearchUseCase = getMostRecentSearchUseCase,
            saveRecentSearchUseCase = saveRecentSearchUseCase
        )
    }
    /**
     * Passes eight named arguments; the tracker is the only one that comes from the caller, and
     * the rest are this class's constructor parameters.
     */
    private val optimisedSearchResult: (LocationEventTracker) -> EnhancedIntlBestAddressPicker = { locationEventTracker: LocationEventTracker ->
        EnhancedIntlBestAddressPicker(
            locationEventTracker = locationEventTracker,
            trackAddressMatchConfiguration = trackAddressMatchConfiguration,
            addressLineNumberConfiguration = addressLineNumberConfiguration,
            addressLineCityConfiguration = addressLineCityConfiguration,
            searchCityConfiguration = searchCityConfiguration,
            recentAddressLineNumberConfig = recentAddressLineNumberConfig,
            getMostRecentSearchUseCase = getMostRecentSearchUseCase,
            saveRecentSearchUseCase = saveRecentSearchUseCase
        )
    }
}
