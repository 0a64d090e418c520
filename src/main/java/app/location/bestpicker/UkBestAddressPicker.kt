/*
 * Picks an address by postcode alone, and records a chosen address into the most recent search.
 * pickBestAddress returns the first address whose normalized zip code equals the normalized
 * postcode of that search, firing a match or no-match event; updateLastSelectedAddress copies the
 * address's fields into the search only for Google Places or saved-address searches. Both read the
 * search through getMostRecentSearchUseCase.
 */
package app.location.bestpicker

import app.address.AddressDetailChecker
import app.address.AddressType
import app.consumer.hasValidCoordinates
import locationtracking.LocationEventTracker
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import location.search.migration.GetMostRecentSearchUseCase
import location.search.migration.SaveRecentSearchUseCase

internal class UkBestAddressPicker(
    private val locationEventTracker: LocationEventTracker,
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase
) : BestAddressPicker {

    override suspend fun updateLastSelectedAddress(address: ConsumerAddress) {
        val mostRecentSearch = getMostRecentSearchUseCase.getMostRecentSearch() ?: return
        // Search types other than the two listed are left unchanged.
        when (mostRecentSearch.addressType) {
            AddressType.GOOGLE_PLACES, AddressType.SAVED_ADDRESS -> {
                // City is taken straight from address.city rather than through an extractor;
                // coordinates fall back to the search's own when invalid, a null id is stored as
                // 0, and the type becomes SAVED_ADDRESS.
                saveRecentSearchUseCase(
                    mostRecentSearch.copy(
                        city = address.city.orEmpty(),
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
            else -> Unit
        }
    }

    override suspend fun pickBestAddress(addresses: List<ConsumerAddress>): ConsumerAddress? {
        if (addresses.isEmpty()) {
            locationEventTracker.trackEmptyAddressList()
            return null
        }
        // A missing search is not an early return here: its postcode becomes null below and the
        // call ends as a tracked no-match.
        val mostRecentSearch = getMostRecentSearchUseCase.getMostRecentSearch()

        val savedSearchNormalized = mostRecentSearch?.postcode?.let { AddressDetailChecker.normalize(it) }

        val matchingAddress = addresses.find {
            val zip = it.zipCode
            // Null or empty zips are skipped, and a null normalized search postcode never equals a
            // normalized string, so nothing matches in that case.
            !zip.isNullOrEmpty() && AddressDetailChecker.normalize(zip) == savedSearchNormalized
        }

        // Only the first matching address is returned, even when several share the postcode.
        return if (matchingAddress != null) {
            locationEventTracker.trackMatch()
            matchingAddress
        } else {
            locationEventTracker.trackNoMatch()
            null
        }
    }
}
