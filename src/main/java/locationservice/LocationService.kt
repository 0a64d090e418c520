package locationservice

import app.location.AndroidLocationWrapper
import app.location.LocationNotFoundFailure
import app.location.LocationPermissionException
import app.location.PreciseLocationException
import app.location.TimeoutFailure
import com.renvalio.location.api.model.domain.Location
import result.Result2
import result.mapFailure

/**
 * The device's position for the map. Without any location permission the failure is a
 * LocationPermissionException, with only the approximate one a PreciseLocationException.
 */
class LocationService(private val androidLocationWrapper: AndroidLocationWrapper) {

    suspend fun getLocation(requireGoodLocation: Boolean): Result2<Throwable, Location> = when {
        androidLocationWrapper.hasFineLocationPermission() ->
            androidLocationWrapper.getUserLocation(requireGoodLocation)
        androidLocationWrapper.hasCoarseLocationPermission() ->
            Result2.Failure(PreciseLocationException())
        else ->
            Result2.Failure(LocationPermissionException(isPermanentlyDenied = false))
    }

    /**
     * The device's position, of any age or accuracy; a fix that the location service couldn't
     * give is a [LocationServiceException].
     */
    suspend fun getCurrentLocation(): Result2<Throwable, Location> =
        getLocation(requireGoodLocation = false).mapFailure { error ->
            if (error is LocationNotFoundFailure || error is TimeoutFailure) LocationServiceException(error) else error
        }
}
