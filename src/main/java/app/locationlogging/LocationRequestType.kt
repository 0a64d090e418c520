package app.locationlogging

/**
 * Which device location lookup a [LocationReport] is about.
 */
enum class LocationRequestType {
    GET_LAST_KNOWN_LOCATION,
    GET_CURRENT_LOCATION_GOOD,
    GET_CURRENT_LOCATION_ANY
}
