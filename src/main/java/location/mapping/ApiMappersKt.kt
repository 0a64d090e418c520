/*
 * Extension functions that turn geocoding API response types into the app's location model types,
 * field by field. The details conversion combines the geometry conversion with the properties
 * conversion. The properties conversion works out the accuracy and the provider from the provider
 * name and the accuracy score. A suggestions response maps each suggestion in order and keeps the
 * request id.
 */
package location.mapping

import app.address.AccuracyScore
import app.address.AddressAccuracy
import app.address.AddressSource
import app.address.MatchScore
import app.address.toAccuracy
import com.renvalio.location.api.model.api.jet.ApiAddressDetailsFeature
import com.renvalio.location.api.model.api.jet.ApiAddressSuggestion
import com.renvalio.location.api.model.api.jet.ApiAddressSuggestionsResponse
import com.renvalio.location.api.model.api.jet.ApiGeometry
import com.renvalio.location.api.model.api.jet.ApiProperties
import com.renvalio.location.api.model.api.jet.ApiSource
import com.renvalio.location.api.model.api.jet.ApiStructuredAddress
import com.renvalio.location.api.model.domain.Location
import location.model.AddressDetails
import location.model.AddressGeometry
import location.model.AddressProperties
import location.model.AddressSuggestion
import location.model.AddressSuggestionList
import location.model.AddressSuggestionType
import location.model.SourceDetails
import location.model.StructuredAddress
import location.model.SuggestionAccuracy

/**
 * Converts API models to shared location models.
 */

private fun ApiProperties.mapStatus(): AddressAccuracy {
    val score = AccuracyScore.from(accuracyScore)
    // Only Google results carry a usable accuracy score
    return when (resolveProvider()) {
        AddressSource.GOOGLE -> toAccuracy(score)
        AddressSource.UNKNOWN -> AddressAccuracy.UNKNOWN
        else -> AddressAccuracy.NOT_FOUND
    }
}

fun ApiAddressSuggestion.toSuggestion(): AddressSuggestion {
    return AddressSuggestion(
        id,
        label,
        address,
        AddressSuggestionType.from(type),
        SuggestionAccuracy.from(accuracyScore)
    )
}

fun ApiGeometry.toGeometry(): AddressGeometry {
    // The two elements are passed in reverse order, index 1 then index 0; for example, [4.9, 52.3]
    // becomes Location(52.3, 4.9).
    return if (coordinates.size == 2) {
        AddressGeometry(
            Location(coordinates[1].toDouble(), coordinates[0].toDouble())
        )
    } else {
        // Any element count other than two, including an empty array, sets both values to
        // Double.MAX_VALUE, the same fallback the legacy mapper uses.
        AddressGeometry(Location(Double.MAX_VALUE, Double.MAX_VALUE))
    }
}

fun ApiAddressDetailsFeature.toDetailsFeature(): AddressDetails {
    return AddressDetails(geometry.toGeometry(), properties.toDetails())
}

fun ApiAddressSuggestionsResponse.toSuggestionsResponse(): AddressSuggestionList {
    // Suggestions keep their original order, and the request id is passed through unchanged.
    return AddressSuggestionList(suggestions.map { it.toSuggestion() }, requestId)
}

fun ApiProperties.toDetails(): AddressProperties {
    // A null source or structured address stays null; the accuracy and provider are both derived
    // from the same provider name.
    return AddressProperties(
        address,
        countryCode,
        formattedAddress,
        source?.toSource(),
        structuredAddress?.toStructuredAddress(),
        mapStatus(),
        resolveProvider(),
        MatchScore.from(matchScore)
    )
}

/**
 * Compares by plain equality, so any name that differs from the Google provider value, even only
 * in letter case, gives UNKNOWN.
 */
private fun ApiProperties.resolveProvider(): AddressSource {
    val providerName = geocodingProvider
    return if (providerName == AddressSource.GOOGLE.provider) {
        AddressSource.GOOGLE
    } else {
        AddressSource.UNKNOWN
    }
}

fun ApiSource.toSource(): SourceDetails {
    return SourceDetails(systemId, externalId)
}

fun ApiStructuredAddress.toStructuredAddress(): StructuredAddress {
    return StructuredAddress(
        street,
        streetNumber,
        building,
        city,
        district,
        locality,
        region,
        postcode,
        country
    )
}
