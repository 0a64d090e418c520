/*
 * Chooses which of a consumer's addresses best fits the most recent stored search, and writes a
 * chosen address back into that search. pickBestAddress tries, in order, an exact id match for a
 * last-used search, a full field match for saved-address searches, then a per-address pass keyed
 * on the normalized postcode, firing tracking events as it goes. Field comparisons come from
 * matchesSearch and the injected extractor configurations, and postcode-matched candidates are
 * handed to the matcher from trackAddressMatchConfiguration. Both methods read the most recent
 * search through getMostRecentSearchUseCase.
 */
package app.location.bestpicker

import app.address.AddressDetailChecker
import app.address.AddressType
import app.address.format.AddressLineNumberConfiguration
import app.address.format.CityLineConfiguration
import app.address.format.DeliveryAddressValidator
import app.address.format.RecentSearchTitles
import app.address.format.SearchQueryTexts
import app.address.isLastUsedDeliveryAddress
import app.consumer.hasValidCoordinates
import locationtracking.LocationEventTracker
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import location.search.migration.GetMostRecentSearchUseCase
import location.search.migration.SaveRecentSearchUseCase

internal class EnhancedIntlBestAddressPicker(
    private val locationEventTracker: LocationEventTracker,
    private val trackAddressMatchConfiguration: DeliveryAddressValidator,
    private val addressLineNumberConfiguration: AddressLineNumberConfiguration,
    private val addressLineCityConfiguration: CityLineConfiguration,
    private val searchCityConfiguration: SearchQueryTexts,
    private val recentAddressLineNumberConfig: RecentSearchTitles,
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase
) : BestAddressPicker {

    override suspend fun updateLastSelectedAddress(address: ConsumerAddress) {
        // Without a stored search there is nothing to update, so the call returns without saving.
        val mostRecentSearch = getMostRecentSearchUseCase.getMostRecentSearch() ?: return
        // The search is rewritten as a saved-address search whatever its previous type, so a later
        // pickBestAddress sees isSavedSearch as true; coordinates fall back to the search's own
        // when the address's are not valid, and a null address id is stored as 0.
        saveRecentSearchUseCase(
            mostRecentSearch.copy(
                city = addressLineCityConfiguration.getExtractor().invoke(address).orEmpty(),
                postcode = address.zipCode.orEmpty(),
                addressLine1 = address.line1.orEmpty(),
                addressLine2 = address.line2.orEmpty(),
                addressLine3 = address.line3.orEmpty(),
                latitude = if (address.hasValidCoordinates()) address.latitude else mostRecentSearch.latitude,
                longitude = if (address.hasValidCoordinates()) address.longitude else mostRecentSearch.longitude,
                addressType = AddressType.SAVED_ADDRESS,
                lastUsedDeliveryAddressId = address.addressId ?: 0L
            )
        )
    }

    override suspend fun pickBestAddress(addresses: List<ConsumerAddress>): ConsumerAddress? {
        if (addresses.isEmpty()) {
            locationEventTracker.trackEmptyAddressList()
            return null
        }

        // A missing search returns null without any tracking event, unlike the empty-list case.
        val mostRecentSearch = getMostRecentSearchUseCase.getMostRecentSearch() ?: return null

        // 1. Check for exact ID match if following "Last used" search
        if (mostRecentSearch.isLastUsedDeliveryAddress()) {
            val matchingAddress = addresses.find { 
                // Addresses without an id are skipped, so a stored id never pairs with a null one.
                it.addressId != null && it.addressId == mostRecentSearch.lastUsedDeliveryAddressId 
            }
            if (matchingAddress != null) {
                locationEventTracker.trackExactMatch()
                return matchingAddress
            }
        }

        // 2. Check for city and address detail match
        val normalizedPostcode = AddressDetailChecker.normalize(mostRecentSearch.postcode)
        val isSavedSearch = mostRecentSearch.addressType == AddressType.SAVED_ADDRESS

        // For a saved-address search the whole list is scanned with matchesSearch first, so a full
        // match anywhere beats a postcode-only candidate earlier in the list.
        if (isSavedSearch) {
            addresses.find { address ->
                address.matchesSearch(
                    mostRecentSearch,
                    addressLineNumberConfiguration,
                    addressLineCityConfiguration,
                    searchCityConfiguration,
                    recentAddressLineNumberConfig
                )
            }?.let {
                locationEventTracker.trackSavedAddressMatch()
                return it
            }
        }

        for (address in addresses) {
            // A non-empty normalized postcode restricts candidates to addresses whose normalized
            // zip equals it; a null zip yields null, which never equals it.
            if (normalizedPostcode.isNotEmpty()) {
                if (address.zipCode?.let { AddressDetailChecker.normalize(it) }.equals(normalizedPostcode)) {
                    // The configured matcher makes the final decision and receives the tracker, so
                    // no event is fired here on this path; a null result moves on to the next
                    // address.
                    val validatedAddress = trackAddressMatchConfiguration.getMatcher().invoke(
                        locationEventTracker,
                        address,
                        mostRecentSearch,
                        addressLineNumberConfiguration,
                        addressLineCityConfiguration,
                        searchCityConfiguration,
                        recentAddressLineNumberConfig
                    )
                    if (validatedAddress != null) return validatedAddress
                }
            } else {
                // With no postcode to key on, each address must pass matchesSearch on its own.
                if (address.matchesSearch(
                        mostRecentSearch, addressLineNumberConfiguration,
                        addressLineCityConfiguration, searchCityConfiguration, recentAddressLineNumberConfig
                    )
                ) {
                    locationEventTracker.trackSavedAddressMatch()
                    return address
                }
            }
        }

        // Reached only when every pass above found nothing.
        locationEventTracker.trackNoMatch()
        return null
    }
}
