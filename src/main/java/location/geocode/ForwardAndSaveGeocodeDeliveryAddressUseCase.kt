/*
 * Forward-geocodes a consumer's saved address, passing along the device's last known location and
 * the global-search flag, and records the outcome. On success, two side effects run in order: the
 * response metadata is mapped to a tracking event, then the address and its returned coordinates
 * are stored as a recent search. On failure, only a geocode-error event is tracked, and the error
 * is handed back to the caller.
 */
package location.geocode

import app.address.AddressResponse
import app.address.AddressType as AddressSource2
import app.address.RecentSearchAddress
import app.address.format.CityLineConfiguration
import app.location.permission.GetLastKnownLocationUseCase
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import geocoding.GeocodeError
import geolocation.GeolocationRepository
import location.search.migration.SaveRecentSearchUseCase
import result.Result2 as Result
import result.mapFailure
import result.onSuccess
import tracking.LocationEventMapper
import tracking.LocationEventTracker

class ForwardAndSaveGeocodeDeliveryAddressUseCase(
    private val geolocationRepository: GeolocationRepository,
    private val getLastKnownLocationUseCase: GetLastKnownLocationUseCase,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val addressLineCityConfiguration: CityLineConfiguration,
    private val locationEventTracker: LocationEventTracker,
) {

    /**
     * Forward-geocodes the given address; on success the result is tracked and the address is
     * saved as a recent search, on failure the error is tracked and passed on.
     */
    suspend operator fun invoke(
        consumerAddress: ConsumerAddress,
        isGlobalSearch: Boolean = false
    ): Result<GeocodeError, Unit> {
        val latLng = getLastKnownLocationUseCase.invoke()
        val result =
            geolocationRepository.forwardGeocodeDeliveryAddress(
                consumerAddress,
                latLng,
                isGlobalSearch
            )

        return result.onSuccess { addressResponse ->
            locationEventTracker.trackEvent(
                LocationEventMapper.map(
                    addressResponse.metadata()
                )
            )
            // Saving happens only inside the success callback, so a failed geocode never adds a
            // recent search.
            saveAddress(
                consumerAddress,
                addressResponse
            )
        }.mapFailure {
            locationEventTracker.trackGeocodeError()
            // The error is returned unchanged; mapFailure is used here only for its tracking side
            // effect.
            it
        }
    }

    private suspend fun saveAddress(
        consumerAddress: ConsumerAddress,
        addressResponse: AddressResponse
    ) {
        // The formatted city line can be null, and it then falls back to an empty string like the
        // other optional fields.
        val addressLine = addressLineCityConfiguration.cityLineFormatter().invoke(consumerAddress)
        // Missing address lines become empty strings and a missing address id becomes 0, so every
        // field gets a non-null value. line4 is stored as the county line, and the source is
        // always SAVED_ADDRESS.
        saveRecentSearchUseCase.saveRecentSearch(
            RecentSearchAddress(
                addressLine = addressLine ?: "",
                countyLine = consumerAddress.line4 ?: "",
                zipCode = consumerAddress.zipCode ?: "",
                line1 = consumerAddress.line1 ?: "",
                line2 = consumerAddress.line2 ?: "",
                line3 = consumerAddress.line3 ?: "",
                latitude = addressResponse.geometry().location().latitude(),
                longitude = addressResponse.geometry().location().longitude(),
                accuracy = addressResponse.metadata().accuracy(),
                addressSource = AddressSource2.SAVED_ADDRESS,
                consumerAddressId = consumerAddress.addressId ?: 0,
            )
        )
    }
}
