package geocoding

/**
 * Why a place could not be geocoded: the geocoder found nothing there, or the request failed.
 */
sealed class GeocodeError {
    data object NotFound : GeocodeError()

    data class RequestFailed(val cause: Throwable) : GeocodeError()
}
