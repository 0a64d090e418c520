/*
 * Extension functions that turn a RecentSearchAddress into display text and answer yes/no
 * questions about it. formatAddressText picks a formatter by addressType: place results go through
 * a country-chosen string resource, saved addresses go to RecentSearchFormatter, and postcode
 * entries show only the postcode. Double.MAX_VALUE coordinates are read as "no location set".
 */
package app.address

import android.content.res.Resources
import app.address.format.RecentSearchFormatter
import app.address.format.StreetNumberPositionConfiguration
import app.config.Country

/**
 * UNKNOWN addresses yield an empty string, not an error.
 */
fun RecentSearchAddress.formatAddressText(countryCode: Country, resources: Resources): String = when (addressType) {
        AddressType.GOOGLE_PLACES -> formatAddress(countryCode, resources)
        AddressType.SAVED_ADDRESS -> formatSavedAddress(countryCode)
        AddressType.POSTCODE -> postcode
        AddressType.UNKNOWN -> ""
    }

/**
 * True only when the coordinates still hold their Double.MAX_VALUE defaults and every text field
 * is blank.
 */
fun RecentSearchAddress.isEmptyAddress(): Boolean = longitude == Double.MAX_VALUE &&
        latitude == Double.MAX_VALUE &&
        street.isBlank() &&
        streetNumberOrBuilding.isBlank() &&
        city.isBlank() &&
        adminArea.isBlank() &&
        postcode.isBlank() &&
        addressLine1.isBlank() &&
        addressLine2.isBlank() &&
        addressLine3.isBlank()

private fun RecentSearchAddress.formatAddress(countryCode: Country, resources: Resources): String {
    val streetNumberPosition = StreetNumberPositionConfiguration(countryCode).forCountry()

    return when {
        // A street or number alone is enough to use the resource pattern, which is filled with
        // number, street and postcode in that order.
        !street.isEmpty() || !streetNumberOrBuilding.isEmpty() -> {
            String.format(
                resources.getString(streetNumberPosition),
                streetNumberOrBuilding,
                street,
                postcode
            )
        }
        else -> listOf(postcode, city).filter { !it.isEmpty() }.joinToString(", ")
    }
}

private fun RecentSearchAddress.formatSavedAddress(countryCode: Country): String = RecentSearchFormatter(countryCode, this).forCountry()

fun RecentSearchAddress.isLastUsedDeliveryAddress(): Boolean = lastUsedDeliveryAddressId != 0L

/**
 * Rejects the unset defaults and the exact point (0.0, 0.0); a zero in only one coordinate still
 * counts as valid.
 */
fun RecentSearchAddress.hasValidLocation(): Boolean = latitude != Double.MAX_VALUE && longitude != Double.MAX_VALUE && (latitude != 0.0 || longitude != 0.0)

fun RecentSearchAddress.isUnknownType(): Boolean = addressType == AddressType.UNKNOWN

fun AddressType.toAddressSource(): AddressSource = when (this) {
        AddressType.UNKNOWN -> AddressSource.UNKNOWN
        AddressType.SAVED_ADDRESS -> AddressSource.SAVED_ADDRESS
        AddressType.GOOGLE_PLACES -> AddressSource.GOOGLE
        // POSTCODE has no matching source, so it falls back to UNKNOWN.
        AddressType.POSTCODE -> AddressSource.UNKNOWN
    }
