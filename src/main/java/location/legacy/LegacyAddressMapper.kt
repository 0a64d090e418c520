/*
 * Converts legacy saved addresses into recent-search entities and separates those that convert
 * from those that do not. mapLocations first records a reason message for each incomplete address.
 * It then turns each complete address, together with its resolved Country, into a
 * RecentSearchEntity. Both groups are returned together in a MappingResult.
 */
package location.legacy

import app.address.AddressAccuracy
import app.address.format.StreetAddressFormatter
import app.address.toScore
import app.config.Country
import app.config.toTenantName
import app.search.RecentSearchEntity
import app.user.SavedAddress

class LegacyAddressMapper {

    /**
     * Complete addresses return early. For the rest, it builds a message that lists each missing
     * part, followed by " / ", and stores it under the address as the map key.
     */
    private fun recordMissingFields(
        address: SavedAddress,
        missing: MutableMap<SavedAddress, String>
    ) {
        if (address.isComplete()) return

        var message = "Legacy user address not migrated: missing ["
        if (address.latitude.isMissingCoordinate()) message += "latitude / "
        if (address.longitude.isMissingCoordinate()) message += "longitude / "
        if (address.postcode.isNullOrEmpty()) message += "postcode / "
        if (Country.fromLocaleCountry(address.countryIso) == null) message += "countryIso / "

        // Drops the trailing " / " (three characters) and closes the bracket; for example, missing
        // latitude and postcode gives "...missing [latitude / postcode]".
        message = message.dropLast(3) + "]"
        missing[address] = message
    }

    private fun toMappedLocation(
        location: SavedAddress,
        country: Country
    ): RecentSearchEntity {
        val partialAddressFormatter =
            StreetAddressFormatter(country, location.street, location.streetNumberOrBuilding)
        // Null coordinates fall back to Double.MAX_VALUE, and other absent text fields become
        // empty strings. lastUsed starts at 0, and the provider and accuracy are fixed values.
        return RecentSearchEntity(
            street = location.street.orEmpty(),
            streetNumber = location.streetNumberOrBuilding.orEmpty(),
            town = location.town.orEmpty(),
            postcode = location.postcode.orEmpty(),
            latitude = location.latitude ?: Double.MAX_VALUE,
            longitude = location.longitude ?: Double.MAX_VALUE,
            lastUsed = 0L,
            formattedAddress = partialAddressFormatter.formatCommaSeparated(),
            geocodingProvider = "Google places",
            tenantName = country.toTenantName(),
            accuracyLevel = toScore(AddressAccuracy.UNKNOWN)
        )
    }

    fun mapLocations(legacySearchLocations: List<SavedAddress>): MappingResult {
        val failed = mutableMapOf<SavedAddress, String>()

        legacySearchLocations.forEach { recordMissingFields(it, failed) }

        // The !! cannot fail here, because isComplete already required the same countryIso to
        // resolve to a Country.
        val mapped = legacySearchLocations
            .filter { it.isComplete() }
            .map { it to Country.fromLocaleCountry(it.countryIso)!! }
            .map { (location, country) -> toMappedLocation(location, country) }

        return MappingResult(mapped, failed)
    }
}
