/*
 * Decides whether a consumer address agrees with the most recent search by comparing text fields
 * case-insensitively after removing accents. stripDiacritics feeds containsIgnoringDiacritics,
 * which matchesSearch applies field by field; EnhancedIntlBestAddressPicker calls matchesSearch
 * while scanning its address list.
 */
package app.location.bestpicker

import app.address.AddressType
import app.address.RecentSearchAddress
import app.address.format.AddressLineNumberConfiguration
import app.address.format.CityLineConfiguration
import app.address.format.RecentSearchTitles
import app.address.format.SearchQueryTexts
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import java.text.Normalizer

/**
 * Matches runs of combining marks, which NFD decomposition splits off from their base letters.
 */
private val DIACRITICS_PATTERN = "\\p{InCombiningDiacriticalMarks}+".toRegex()

/**
 * Example: "Zürich" decomposes to "Zu", a combining diaeresis and "rich", and removing the mark
 * leaves "Zurich".
 */
internal fun String.stripDiacritics(): String {
    return Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace(DIACRITICS_PATTERN, "")
}

internal fun String?.containsIgnoringDiacritics(other: String): Boolean {
    // An empty needle counts as no match, so a blank search field makes any check that uses it
    // fail instead of matching everything.
    if (other.isEmpty()) return false
    // A null receiver is read as an empty string, which then contains no non-empty needle.
    val normalizedThis = this.orEmpty().stripDiacritics()
    val normalizedOther = other.stripDiacritics()
    return normalizedThis.contains(normalizedOther, ignoreCase = true)
}

/**
 * Checks if a consumer address matches a recent search.
 */
internal fun ConsumerAddress.matchesSearch(
    search: RecentSearchAddress,
    addressLineNumberConfiguration: AddressLineNumberConfiguration,
    addressLineCityConfiguration: CityLineConfiguration,
    searchCityConfiguration: SearchQueryTexts,
    recentAddressLineNumberConfig: RecentSearchTitles
): Boolean {
    // apiLine1 comes from a configurable extractor, while apiLine2 is the address's raw line1.
    val apiLine1 = addressLineNumberConfiguration.getExtractor().invoke(this)
    val apiLine2 = line1
    val addressCity = addressLineCityConfiguration.getExtractor().invoke(this)
    val searchCity = searchCityConfiguration.getExtractor().invoke(search)
    val storedLine1 = recentAddressLineNumberConfig.getExtractor().invoke(search)
    // City is computed once, before the type is checked, and both matching branches require it.
    val cityMatches = addressCity.containsIgnoringDiacritics(searchCity)
    // Every listed field must match; the search's own type chooses which fields are compared, and
    // any type other than the two below never matches.
    return when (search.addressType) {
        AddressType.SAVED_ADDRESS -> {
            cityMatches &&
                apiLine2.containsIgnoringDiacritics(search.addressLine1) &&
                apiLine1.containsIgnoringDiacritics(storedLine1.orEmpty()) &&
                zipCode.containsIgnoringDiacritics(search.postcode)
        }
        AddressType.GOOGLE_PLACES -> {
            cityMatches &&
                apiLine2.containsIgnoringDiacritics(search.street) &&
                apiLine1.containsIgnoringDiacritics(search.streetNumberOrBuilding) &&
                zipCode.containsIgnoringDiacritics(search.postcode)
        }
        else -> false
    }
}
