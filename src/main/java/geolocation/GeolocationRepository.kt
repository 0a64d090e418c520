package geolocation

import app.config.Country
import app.config.toTenantName
import com.renvalio.location.api.geo.service.JetGeolocationService
import com.renvalio.location.api.model.api.jet.ApiGeocodingRequest
import com.renvalio.location.api.model.api.jet.ApiGeocodingResult
import com.renvalio.location.api.model.domain.Location
import location.mapping.toDetails
import location.mapping.toGeometry
import location.model.AddressDetails
import result.Result2
import kotlinx.coroutines.CancellationException

/**
 * Geocodes addresses through the location API of the app's country.
 */
class GeolocationRepository(
    private val jetGeolocationService: JetGeolocationService,
    private val countryCode: Country
) {
    /**
     * Every place the API finds for the address lines, best first. The bias location goes to the
     * API as "lat,lng". A failed call (network, HTTP error) is the failure.
     */
    suspend fun geocodeAddressLines(
        addressLines: List<String>,
        locationBias: Location,
        isGlobalSearch: Boolean
    ): Result2<Throwable, List<AddressDetails>> {
        return try {
            val result = jetGeolocationService.getGeocodedAddressSuggestionsForAddress(
                locationBias = "${locationBias.latitude},${locationBias.longitude}",
                isGlobalSearch = isGlobalSearch,
                tenant = countryCode.toTenantName().lowercase(),
                geocodingRequest = ApiGeocodingRequest(addressLines)
            )
            Result2.Success(result.features.map { it.toAddressDetails() })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    private fun ApiGeocodingResult.toAddressDetails() = AddressDetails(geometry.toGeometry(), properties.toDetails())
}
