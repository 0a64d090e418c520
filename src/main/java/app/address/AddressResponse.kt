package app.address

import com.renvalio.location.api.model.domain.Location

/**
 * One address the geocoder answers for typed address lines: where it is and its parts.
 */
data class AddressResponse(
    val coordinates: Coordinates,
    val properties: Properties,
) {
    /** The address's properties, as the similar-addresses list names them. */
    val address: Properties get() = properties

    data class Coordinates(val location: Location)

    data class Properties(
        val structuredAddress: StructuredAddress?,
        val accuracy: AddressAccuracy,
        val formattedAddress: String? = null,
    )

    data class StructuredAddress(
        val street: String?,
        val city: String?,
        val adminArea: String?,
        val postcode: String?,
        val addressLine1: String?,
    )
}
