package app.location.permission

import app.location.AndroidLocationWrapper
import com.renvalio.location.api.model.domain.Location
import result.Result2

/**
 * Where the device is now, good enough to deliver to; the failure says why not (no permission,
 * location services off, no fix).
 */
class GetUserLocationUseCase(
    private val androidLocationWrapper: AndroidLocationWrapper
) {

    suspend operator fun invoke(): Result2<Throwable, Location> =
        androidLocationWrapper.getUserLocation(requireGoodLocation = true)
}
