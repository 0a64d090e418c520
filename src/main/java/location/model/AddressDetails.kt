/*
 * Immutable data for one resolved address: a position wrapped in AddressGeometry, plus descriptive
 * fields in AddressProperties with nested source and structured parts.
 */
package location.model

import app.address.AddressAccuracy
import app.address.AddressSource
import app.address.MatchScore
import com.renvalio.location.api.model.domain.Location

/**
 * The resolved details of one address: where it is and what it is.
 */
data class AddressDetails(
    val geometry: AddressGeometry,
    val properties: AddressProperties
)

data class AddressGeometry(
    val location: Location
)

/**
 * The text fields may be null, while accuracy, provider and matchScore always have a value.
 */
data class AddressProperties(
    val address: List<String>?,
    val countryCode: String?,
    val formattedAddress: String?,
    val source: SourceDetails?,
    val structuredAddress: StructuredAddress?,
    val accuracy: AddressAccuracy,
    val provider: AddressSource,
    val matchScore: MatchScore
)

data class SourceDetails(
    val systemId: String,
    val externalId: String
)

/**
 * Any part may be null, so check each one before use.
 */
data class StructuredAddress(
    val street: String?,
    val streetNumber: String?,
    val building: String?,
    val city: String?,
    val district: String?,
    val locality: String?,
    val region: String?,
    val postcode: String?,
    val country: String?
)
