package locationservice

import app.location.AndroidLocationWrapper
import app.location.LocationPermissionException
import app.location.PreciseLocationException
import com.renvalio.location.api.model.domain.Location
import result.Result2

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
}
