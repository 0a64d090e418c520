/*
 * Location data whose area and coordinates may each be null.
 */
package app.zallefen

data class LocationInfo(
    val areaId: String?,
    val latitude: Double?,
    val longitude: Double?,
    val isSearchLocation: Boolean
)
