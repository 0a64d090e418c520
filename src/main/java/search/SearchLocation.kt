package search

/**
 * Where a restaurant search was made.
 */
sealed class SearchLocation {
    data class SearchLatLng(val latitude: Double, val longitude: Double) : SearchLocation()
}
