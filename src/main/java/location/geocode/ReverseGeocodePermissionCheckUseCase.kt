/*
 * Gets the user's location and reverse-geocodes it into an address. If the location lookup fails,
 * it stops early with a permission error and skips geocoding. Otherwise the geocode outcome is
 * tracked as a success or an error. Callers receive one of three sealed results, so they can tell
 * a location failure apart from a geocoding failure.
 */
package location.geocode

import app.address.AddressResponse
import app.location.permission.GetUserLocationUseCase
import com.renvalio.location.api.model.domain.Location
import app.coroutines.CoroutineContexts
import geocoding.GeocodeError
import geolocation.GeolocationRepository
import kotlinx.coroutines.withContext
import result.Result2 as Result
import locationtracking.LocationEventTracker

class ReverseGeocodePermissionCheckUseCase(
    private val getUserLocationUseCase: GetUserLocationUseCase,
    private val locationEventTracker: LocationEventTracker,
    private val geolocationRepository: GeolocationRepository,
    private val coroutineContexts: CoroutineContexts
) {
    /**
     * PermissionError carries the Throwable from the location lookup, while ReverseGeocodingError
     * carries the repository's GeocodeError.
     */
    sealed class ReverseGeocodePermissionResult {
        data class PermissionError(
            val error: Throwable
        ) : ReverseGeocodePermissionResult()

        data class Success(
            val response: AddressResponse
        ) : ReverseGeocodePermissionResult()

        data class ReverseGeocodingError(
            val error: GeocodeError
        ) : ReverseGeocodePermissionResult()
    }

    suspend operator fun invoke(): ReverseGeocodePermissionResult {
        // Both the location lookup and the geocode call run in this IO context, because
        // reverseGeocodeAddress is called from inside it.
        return withContext(coroutineContexts.io()) {
            when (val locationResult = getUserLocationUseCase()) {
                is Result.Failure -> {
                    locationEventTracker.trackPermissionError()
                    ReverseGeocodePermissionResult.PermissionError(locationResult.error)
                }
                is Result.Success -> reverseGeocodeAddress(locationResult.value)
            }
        }
    }

    private suspend fun reverseGeocodeAddress(
        latLng: Location
    ): ReverseGeocodePermissionResult {
        return when (val geocodeResult = geolocationRepository.reverseGeocode(latLng)) {
            is Result.Failure -> {
                locationEventTracker.trackGeocodeError()
                ReverseGeocodePermissionResult.ReverseGeocodingError(geocodeResult.error)
            }
            is Result.Success -> {
                locationEventTracker.trackGeocodeSuccess()
                ReverseGeocodePermissionResult.Success(geocodeResult.value)
            }
        }
    }
}
