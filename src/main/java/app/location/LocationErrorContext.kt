package app.location

/**
 * Where a location error happened: the address search or the map.
 */
enum class LocationErrorContext {
    Search,
    Map
}
