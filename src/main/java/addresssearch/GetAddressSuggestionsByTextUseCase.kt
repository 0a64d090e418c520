package addresssearch

import addresserrors.AddressSuggestionsError
import app.config.Country
import app.config.toTenantName
import com.renvalio.location.api.addressautocomplete.service.AddressAutocompleteService
import com.renvalio.location.api.model.domain.Location
import java.io.IOException
import kotlinx.coroutines.CancellationException
import location.mapping.toSuggestionsResponse
import location.model.AddressSuggestionList
import result.Result2

/**
 * Address suggestions for typed text from the autocomplete API of the app's country, or of
 * countryCode when one is given. A known location biases the suggestions towards it; a vague
 * search asks for areas (postcodes) rather than full addresses. The API has no container
 * drill-down, so containerId is not sent.
 */
class GetAddressSuggestionsByTextUseCase(
    private val addressAutocompleteService: AddressAutocompleteService,
    private val country: Country
) {

    @Suppress("LongParameterList", "UNUSED_PARAMETER")
    suspend operator fun invoke(
        text: String,
        sessionToken: String,
        isVagueSearch: Boolean?,
        containerId: String?,
        countryCode: Country?,
        location: Location,
        locationGlobalAddressSearchEnabled: Boolean
    ): Result2<AddressSuggestionsError, AddressSuggestionList> =
        try {
            val response = addressAutocompleteService.getAddressSuggestionsForQuery(
                locationBias = location.toBias(),
                isGlobalSearch = locationGlobalAddressSearchEnabled,
                tenant = (countryCode ?: country).toTenantName().lowercase(),
                type = if (isVagueSearch == true) TYPE_POSTCODE else TYPE_ADDRESS,
                input = text,
                session = sessionToken,
                limit = LIMIT,
                googleTypes = ""
            )
            Result2.Success(response.toSuggestionsResponse())
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            Result2.Failure(AddressSuggestionsError.Network(e))
        } catch (e: Exception) {
            Result2.Failure(AddressSuggestionsError.Unknown(e))
        }

    /** "lat,lng", or empty for the unknown location. */
    private fun Location.toBias(): String =
        if (latitude == Double.MAX_VALUE || longitude == Double.MAX_VALUE) "" else "$latitude,$longitude"

    private companion object {
        const val TYPE_ADDRESS = "Address"
        const val TYPE_POSTCODE = "Postcode"
        const val LIMIT = 5
    }
}
