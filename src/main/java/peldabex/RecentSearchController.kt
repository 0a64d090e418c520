/*
 * Keeps a user's recent address searches and lines them up against the consumer's saved addresses.
 * Every save path ends in the save use case, either with a ready RecentSearchAddress or with one
 * that saveSearchFromAddress builds by merging a geocoding response with picked address details.
 * Reading works both ways: saved addresses are loaded from the consumer repository and any that
 * match the most recent search are moved to the front, while recent searches that match a saved
 * address are dropped. Both directions call AddressMatcher.matchesSearch with the same four format
 * configurations.
 */
package peldabex

import app.address.AddressAccuracy
import app.address.AddressResponse
import app.address.AddressType as AddressSource2
import app.address.RecentSearchAddress
import app.address.format.AddressLineNumberConfiguration
import app.address.format.CityLineConfiguration
import app.address.format.RecentSearchTitles
import app.address.format.SearchQueryTexts
import addressdetails.AddressDetails
import app.location.bestpicker.AddressMatcher
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import consumer.ConsumerRepository
import consumermodel.ConsumerAddresses
import app.config.Country
import recentsearches.DeleteRecentSearchUseCase
import recentsearches.GetAllRecentSearchesUseCase
import location.search.migration.GetMostRecentSearchUseCase
import location.search.migration.SaveRecentSearchUseCase
import result.Result2

/**
 * The four format configurations are only passed through to AddressMatcher; countryCode supplies
 * the name stored on every search built here.
 */
class RecentSearchController(
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val getAllRecentSearchesUseCase: GetAllRecentSearchesUseCase,
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    private val deleteRecentSearchUseCase: DeleteRecentSearchUseCase,
    private val addressLineNumberConfiguration: AddressLineNumberConfiguration,
    private val addressLineCityConfiguration: CityLineConfiguration,
    private val searchCityConfiguration: SearchQueryTexts,
    private val recentAddressLineNumberConfig: RecentSearchTitles,
    private val consumerRepository: ConsumerRepository,
    private val countryCode: Country,
) {
    // Prefers the new value unless it is null or empty
    private fun selectBetterValue(newValue: String?, oldValue: String?): String {
        // When both are null or empty the result is an empty string, so it is never null; for
        // example ("", "Main St") gives "Main St".
        return newValue.orEmpty().ifEmpty { oldValue.orEmpty() }
    }

    // Keeps the most recent search plus every Google Places search
    private suspend fun getTheMostRecentSearchOrGoogleSearches(): List<RecentSearchAddress> {
        val recentSearches = getAllRecentSearchesUseCase()
        // The first entry is kept whatever its type, and later ones only if typed GOOGLE_PLACES;
        // an empty list gives an empty result.
        return recentSearches.filterIndexed { index, recentSearch ->
            index == 0 || recentSearch.addressType == AddressSource2.GOOGLE_PLACES
        }
    }

    /**
     * Geocoded fields win over those from addressDetails for street, city, adminArea and postcode,
     * while formattedAddress comes only from the geocoding response and the entry is always typed
     * GOOGLE_PLACES.
     */
    private suspend fun saveSearchFromAddress(
        addressDetails: AddressDetails?,
        geocodingResponse: AddressResponse?,
        buildingNumberOrNameEntered: String,
        isApproximate: Boolean,
    ) {
        val pinport = addressDetails?.properties?.structuredAddress
        val propertiesGeocoded = geocodingResponse?.properties?.structuredAddress
        val location = addressDetails?.coordinates?.location
        val locationGeocoded = geocodingResponse?.coordinates?.location
        val backendProperties = geocodingResponse?.properties

        // Typed text wins, then street number, then building name; for example an empty entry with
        // no street number and building name "Oak House" gives "Oak House".
        val buildingNumberOrName = when {
            buildingNumberOrNameEntered.isNotEmpty() -> buildingNumberOrNameEntered
            else -> pinport?.streetNumber.orEmpty().ifEmpty {
                pinport?.buildingName.orEmpty()
            }
        }

        // Coordinates take the geocoded location first, then the details location, and fall back
        // to Double.MAX_VALUE when neither exists; accuracy falls back to UNKNOWN.
        val recentSearchAddress = RecentSearchAddress(
            buildingNumberOrName = buildingNumberOrName,
            street = selectBetterValue(
                propertiesGeocoded?.street,
                pinport?.street,
            ),
            city = selectBetterValue(
                propertiesGeocoded?.city,
                pinport?.city,
            ),
            adminArea = selectBetterValue(
                propertiesGeocoded?.adminArea,
                pinport?.adminArea,
            ),
            postcode = selectBetterValue(
                propertiesGeocoded?.postcode,
                pinport?.postcode,
            ),
            formattedAddress = propertiesGeocoded?.addressLine1.orEmpty(),
            latitude = locationGeocoded?.latitude ?: location?.latitude ?: Double.MAX_VALUE,
            longitude = locationGeocoded?.longitude ?: location?.longitude ?: Double.MAX_VALUE,
            addressAccuracy = backendProperties?.accuracy ?: AddressAccuracy.UNKNOWN,
            addressType = AddressSource2.GOOGLE_PLACES,
            approximate = isApproximate,
            countryCode = countryCode.name,
        )
        saveRecentSearchUseCase(recentSearchAddress)
    }

    /**
     * Returns the reordered list and whether any saved address matched the most recent search;
     * with no recent search the list keeps its order and the flag is false.
     */
    private suspend fun sortConsumerAddresses(consumerAddresses: ConsumerAddresses): Pair<List<ConsumerAddress>, Boolean> {
        val recentSearch = getMostRecentSearchUseCase()
        val consumerAddressMatch = consumerAddresses.addresses.toMutableList()
        var isAddressInSavedAddresses = false

        recentSearch?.let {
            // The loop walks the original list while the mutable copy is reordered, so moves don't
            // disturb iteration; with several matches each goes to the front in turn, so [A, B, C]
            // with A and C matching ends as [C, A, B].
            consumerAddresses.addresses.forEach { consumerAddress ->
                if (AddressMatcher.matchesSearch(
                        consumerAddress = consumerAddress,
                        recentSearch = recentSearch,
                        addressLineNumber = addressLineNumberConfiguration,
                        cityLine = addressLineCityConfiguration,
                        searchCity = searchCityConfiguration,
                        addressLineNumberConfiguration = recentAddressLineNumberConfig,
                    )
                ) {
                    // Moves the saved address matching the most recent search to the top
                    consumerAddressMatch.removeAt(consumerAddressMatch.indexOf(consumerAddress))
                    consumerAddressMatch.add(0, consumerAddress)
                    isAddressInSavedAddresses = true
                }
            }
        }

        return consumerAddressMatch to isAddressInSavedAddresses
    }

    suspend fun deleteRecentSearch(recentSearch: RecentSearchAddress) {
        deleteRecentSearchUseCase(recentSearch)
    }

    suspend fun getFilteredRecentSearches(
        savedAddresses: List<ConsumerAddress>,
    ): List<RecentSearchAddress> {
        val recentSearch = getTheMostRecentSearchOrGoogleSearches()
        val filteredRecentSearches = if (savedAddresses.isNotEmpty()) {
            // A recent search survives only if no saved address matches it; the matcher runs
            // against every saved address before contains checks the results.
            recentSearch.filter { recentSearch ->
                !savedAddresses.map { consumerAddress ->
                    AddressMatcher.matchesSearch(
                        consumerAddress = consumerAddress,
                        recentSearch = recentSearch,
                        addressLineNumber = addressLineNumberConfiguration,
                        cityLine = addressLineCityConfiguration,
                        searchCity = searchCityConfiguration,
                        addressLineNumberConfiguration = recentAddressLineNumberConfig,
                    )
                }.contains(true)
            }
        } else {
            // With no saved addresses nothing can match, so the matcher is skipped and every
            // search is kept.
            recentSearch
        }
        return filteredRecentSearches
    }

    suspend fun getSortedSavedAddresses(): GetSavedAddressesResult {
        // A repository failure comes back the same as having no addresses: an empty list with the
        // flag false.
        return when (val result = consumerRepository.getConsumerAddresses()) {
            is Result2.Failure -> {
                GetSavedAddressesResult(emptyList(), false)
            }

            is Result2.Success -> {
                val (sortedConsumerAddresses, isRecentSearchInSavedAddresses) = sortConsumerAddresses(
                    result.data,
                )
                GetSavedAddressesResult(sortedConsumerAddresses, isRecentSearchInSavedAddresses)
            }
        }
    }

    suspend fun saveRecentSearch(recentSearch: RecentSearchAddress) {
        saveRecentSearchUseCase(recentSearch)
    }

    suspend fun saveAddressSearch(
        addressDetails: AddressDetails?,
        geocodingResponse: AddressResponse?,
        buildingNumberOrNameEntered: String,
    ) {
        // Searches saved this way are always marked as not approximate.
        saveSearchFromAddress(addressDetails, geocodingResponse, buildingNumberOrNameEntered, false)
    }

    suspend fun saveSearchFromState(
        state: PeldaBexState,
        forwardGeocodingResult: AddressResponse?,
        isApproximate: Boolean,
    ) {
        // The state's typed building text is passed as the entered value, so when non-empty it
        // overrides any street number or building name from the details.
        saveSearchFromAddress(
            state.addressDetails,
            forwardGeocodingResult,
            state.buildingNumberOrName.text,
            isApproximate,
        )
    }
}
