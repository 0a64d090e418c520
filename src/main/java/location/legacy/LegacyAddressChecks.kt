/*
 * Legacy address checks: an address is complete when coordinates and postcode are non-null and its
 * country resolves; a coordinate is missing when null or 0.0.
 */
package location.legacy

import app.config.Country
import app.user.SavedAddress

fun SavedAddress.isComplete() = hasAllFields()

fun Double?.isMissingCoordinate() = isZeroOrNull()

private fun SavedAddress.hasAllFields(): Boolean =
    latitude != null && longitude != null && postcode != null && Country.fromLocaleCountry(countryIso) != null

private fun Double?.isZeroOrNull(): Boolean = this == null || this == 0.0
