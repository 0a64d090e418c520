package app.location.permission

import app.location.AndroidLocationWrapper
import app.location.LocationPermissionException
import app.location.PreciseLocationException
import com.renvalio.location.api.model.domain.Location
import result.Result2

/**
 * Where the device is now, good enough to deliver to. Without any location permission the failure
 * is a LocationPermissionException, with only the approximate one a PreciseLocationException (both
 * of which the location error handler asks the user about); otherwise the failure says why no fix
 * came.
 */
class GetUserLocationUseCase(
    private val androidLocationWrapper: AndroidLocationWrapper
) {

    suspend operator fun invoke(): Result2<Throwable, Location> = when {
        androidLocationWrapper.hasFineLocationPermission() ->
            androidLocationWrapper.getUserLocation(requireGoodLocation = true)
        androidLocationWrapper.hasCoarseLocationPermission() ->
            Result2.Failure(PreciseLocationException())
        else ->
            Result2.Failure(LocationPermissionException(isPermanentlyDenied = false))
    }
}
