package app.location.permission

import app.location.AndroidLocationWrapper
import com.renvalio.location.api.model.domain.Location
import result.Result2

/**
 * The device's last known position, of any quality. Without one (no permission, no fix) the
 * answer is the unknown location, Double.MAX_VALUE in both coordinates.
 */
class GetLastKnownLocationUseCase(
    private val androidLocationWrapper: AndroidLocationWrapper
) {

    suspend operator fun invoke(): Location =
        when (val result = androidLocationWrapper.getLastKnownLocation(requireGoodLocation = false)) {
            is Result2.Success -> result.value
            is Result2.Failure -> Location(Double.MAX_VALUE, Double.MAX_VALUE)
        }
}
