/*
 * Geocodes a request in the given country, or in the injected default country when the argument is
 * null.
 */
package location.geocode

import app.address.GeocodeRequest
import app.config.Country
import geolocation.GeolocationRepository

class ForwardGeocodeUseCase(
    private val geolocationRepository: GeolocationRepository,
    private val countryCode: Country
) {
    suspend operator fun invoke(
        request: GeocodeRequest,
        globalCountryCode: Country?
    ) = geolocationRepository.geocode(request, globalCountryCode ?: countryCode)
}
