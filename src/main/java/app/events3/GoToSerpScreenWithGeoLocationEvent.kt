/*
 * ScreenEvent carrying an area id and a latitude/longitude pair as doubles.
 */
package app.events3

data class GoToSerpScreenWithGeoLocationEvent(
    val areaId: String,
    val latitude: Double,
    val longitude: Double
): ScreenEvent()
