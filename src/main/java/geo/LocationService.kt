/*
 * Turns a position into an address, and an address into coordinates plus postcode, city and area,
 * for the address chooser. Each call launches a coroutine on a new MainScope with a fresh
 * GeolocationRepository and returns the job wrapped in a Subscription. Results reach the
 * callback's success method, or onError with an AddressError.
 */
package geo

import app.config.Country
import chooseaddress.AddressGeocodeCallback
import chooseaddress.LocationAddressCallback
import com.renvalio.location.api.geo.service.JetGeolocationService
import com.renvalio.location.api.model.domain.Location
import com.renvalio.location.api.model.domain.SearchAddress
import errors.AddressError
import geocode.GeocodeDetails
import geocode.GeocodeResult
import geocoding.GeocodeError
import geolocation.GeolocationRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import result.Result2
import subscription.Subscription

/**
 * Geocoding for the address chooser through the app's location API: the address at a position,
 * and where a completed address lies. Answers reach the callbacks on the main thread.
 */
class LocationService(
    private val jetGeolocationService: JetGeolocationService,
    private val country: Country,
) {

    /** [latLng] is "lat,lng". */
    fun reverseGeocode(latLng: String, callback: LocationAddressCallback): Subscription =
        Subscription(
            MainScope().launch {
                // Parts are trimmed before parsing, so "1.5, 2.25" gives lat 1.5 and lng 2.25; any
                // third part is ignored by the destructuring.
                val (lat, lng) = latLng.split(",").map { it.trim().toDouble() }
                val location = Location(lat, lng)
                when (val result = GeolocationRepository(jetGeolocationService, country).reverseGeocode(location)) {
                    is Result2.Success -> {
                        // A null structured address leaves street, city, postcode and area null;
                        // country is always this service's country name.
                        val structured = result.value.properties.structuredAddress
                        val found = result.value.coordinates.location
                        callback.onAddressFound(
                            SearchAddress(
                                street = structured?.street,
                                city = structured?.city,
                                postcode = structured?.postcode,
                                area = structured?.adminArea,
                                country = country.name,
                                latitude = found.latitude,
                                longitude = found.longitude,
                            )
                        )
                    }
                    is Result2.Failure -> callback.onError(
                        AddressError((result.error as? GeocodeError.RequestFailed)?.cause)
                    )
                }
            }
        )

    /**
     * The country argument, not the one the service was built with, sets the tenant of this
     * lookup.
     */
    fun geocodeAddress(address: SearchAddress, country: Country, callback: AddressGeocodeCallback): Subscription =
        Subscription(
            MainScope().launch {
                // Number and street are joined with a space; nulls and blank lines are then
                // dropped, so with neither present the request holds only whichever of city and
                // postcode exist.
                val lines = listOfNotNull(
                    listOfNotNull(address.streetNumber, address.street).joinToString(" "),
                    address.city,
                    address.postcode,
                ).filter { it.isNotBlank() }
                // Both bias coordinates are Double.MAX_VALUE, beyond any valid latitude, and
                // global search is off.
                val result = GeolocationRepository(jetGeolocationService, country)
                    .geocodeAddressLines(lines, Location(Double.MAX_VALUE, Double.MAX_VALUE), false)
                // Only the first, best-ranked match is used; an empty list counts as not found.
                val best = if (result is Result2.Success) result.value.firstOrNull() else null
                if (best == null) {
                    // A failed call passes its throwable; an empty success passes null.
                    callback.onError(AddressError(if (result is Result2.Failure) result.error else null))
                } else {
                    val structured = best.properties.structuredAddress
                    callback.onResolved(
                        GeocodeResult(
                            best.geometry.location,
                            GeocodeDetails(structured?.postcode, structured?.city, structured?.district ?: structured?.region),
                        )
                    )
                }
            }
        )
}
