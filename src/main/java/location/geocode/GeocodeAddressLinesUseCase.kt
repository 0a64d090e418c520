/*
 * Passes address lines, a location bias and the global-search flag straight to the repository's
 * address-line geocoding, adding no logic of its own.
 */
package location.geocode

import com.renvalio.location.api.model.domain.Location
import geolocation.GeolocationRepository

class GeocodeAddressLinesUseCase(
    private val geolocationRepository: GeolocationRepository
) {
    suspend operator fun invoke(
        addressLines: List<String>,
        locationBias: Location,
        isGlobalSearch: Boolean
    ) = geolocationRepository.geocodeAddressLines(addressLines, locationBias, isGlobalSearch)
}
