/*
 * Wraps the location API's forward and reverse geocoding in Result2 values, with the tenant set to
 * the country's tenant name in lower case. Thrown exceptions become Failure, except cancellation,
 * which is rethrown. The private extensions at the end map each API feature to the app's
 * AddressDetails or AddressResponse.
 */
package geolocation

import app.address.AccuracyScore
import app.address.AddressResponse
import app.address.toAccuracy
import app.config.Country
import app.config.toTenantName
import geocoding.GeocodeError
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
            // The lines are wrapped in an ApiGeocodingRequest; the bias, the global flag and the
            // tenant go as separate arguments.
            val result = jetGeolocationService.getGeocodedAddressSuggestionsForAddress(
                locationBias = "${locationBias.latitude},${locationBias.longitude}",
                isGlobalSearch = isGlobalSearch,
                tenant = countryCode.toTenantName().lowercase(),
                geocodingRequest = ApiGeocodingRequest(addressLines)
            )
            // The order of the features is kept, so callers taking the first get the API's best
            // match; no features gives an empty Success.
            Result2.Success(result.features.map { it.toAddressDetails() })
        } catch (e: CancellationException) {
            // This catch must stay before the Exception one: CancellationException is itself an
            // Exception and would otherwise become a Failure.
            throw e
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    /**
     * The address the API places at [location] (sent as "lat,lng"); NotFound when it answers no
     * place there, RequestFailed when the call fails.
     */
    suspend fun reverseGeocode(location: Location): Result2<GeocodeError, AddressResponse> {
        return try {
            val result = jetGeolocationService.getBestGuessReverseGeocodedAddress(
                tenant = countryCode.toTenantName().lowercase(),
                latlong = "${location.latitude},${location.longitude}"
            )
            val coordinates = result.geometry.toGeometry().location
            // A latitude equal to Double.MAX_VALUE in the returned geometry is treated as no place
            // found; only latitude is compared.
            if (coordinates.latitude == Double.MAX_VALUE) {
                Result2.Failure(GeocodeError.NotFound)
            } else {
                Result2.Success(result.toAddressResponse())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result2.Failure(GeocodeError.RequestFailed(e))
        }
    }

    /**
     * Coordinates come from the geometry. With no structured address, the response carries null
     * for it but still has the accuracy and the formatted address.
     */
    private fun ApiGeocodingResult.toAddressResponse(): AddressResponse {
        val structured = properties.structuredAddress
        return AddressResponse(
            coordinates = AddressResponse.Coordinates(geometry.toGeometry().location),
            properties = AddressResponse.Properties(
                structuredAddress = structured?.let {
                    // Region becomes adminArea, and addressLine1 is the first entry of the address
                    // list, null when that list is missing or empty.
                    AddressResponse.StructuredAddress(
                        street = it.street,
                        city = it.city,
                        adminArea = it.region,
                        postcode = it.postcode,
                        addressLine1 = properties.address?.firstOrNull()
                    )
                },
                accuracy = toAccuracy(AccuracyScore.from(properties.accuracyScore)),
                formattedAddress = properties.formattedAddress
            )
        )
    }

    private fun ApiGeocodingResult.toAddressDetails() = AddressDetails(geometry.toGeometry(), properties.toDetails())
}
