/*
 * Fetches the details of one autocomplete suggestion and turns them into a SearchAddress. The
 * lookup runs in a coroutine on a new MainScope, and the job is wrapped in the returned
 * Subscription. Any failure ends in callback.onError(), which takes no cause.
 */
package geo

import app.config.Country
import app.config.toTenantName
import com.renvalio.location.api.addressautocomplete.service.AddressAutocompleteService
import com.renvalio.location.api.model.domain.SearchAddress
import com.renvalio.location.ui.autocomplete.PlaceIdCallback
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import location.mapping.toDetailsFeature
import subscription.Subscription

/**
 * The address of a picked suggestion, from the details the app's address autocomplete API gives
 * for its id (in the suggestions' session); the answer reaches the callback on the main thread.
 */
class PlaceService(
    private val addressAutocompleteService: AddressAutocompleteService,
    private val country: Country,
) {

    fun getPlaceDetails(placeId: String, callback: PlaceIdCallback): Subscription =
        Subscription(
            MainScope().launch {
                val address = try {
                    // The callback's session goes with the id. Only the first feature is read; an
                    // empty list throws and so ends in onError.
                    val details = addressAutocompleteService.getAddressDetailsForId(
                        tenant = country.toTenantName().lowercase(),
                        id = placeId,
                        session = callback.session,
                    ).features.first().toDetailsFeature()
                    val structured = details.properties.structuredAddress
                    // Several fields have a fallback: area takes district, then region; country
                    // takes the structured value, then the country code; street number takes
                    // itself, then building.
                    SearchAddress(
                        street = structured?.street,
                        city = structured?.city,
                        postcode = structured?.postcode,
                        area = structured?.district ?: structured?.region,
                        country = structured?.country ?: details.properties.countryCode,
                        latitude = details.geometry.location.latitude,
                        longitude = details.geometry.location.longitude,
                        streetNumber = structured?.streetNumber ?: structured?.building,
                    )
                } catch (e: CancellationException) {
                    // Rethrown before the general catch, so a cancelled job is not reported
                    // through onError.
                    throw e
                } catch (e: Exception) {
                    // Any other failure, in the call or the mapping, leaves address null.
                    null
                }
                if (address != null) callback.onPlaceFound(address) else callback.onError()
            }
        )
}
