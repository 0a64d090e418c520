/*
 * Maps the search-location switch to a location source: NONE when off, otherwise GOOGLE_PLACES if
 * the places feature is on, else AREA.
 */
package app.menu.dialogs2

import menu.display.LocationSource
import app.featureflags.GooglePlacesSearchFeature

class LocationSearchTypeMapper(private val googlePlacesSearchFeature: GooglePlacesSearchFeature) {
    fun toLocationSearchType(isSearchLocationFeatureEnabled: Boolean): LocationSource = when {
        isSearchLocationFeatureEnabled -> when {
            googlePlacesSearchFeature.isEnabled() -> LocationSource.GOOGLE_PLACES
            else -> LocationSource.AREA
        }
        else -> LocationSource.NONE
    }
}
