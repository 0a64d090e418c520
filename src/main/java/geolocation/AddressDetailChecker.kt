package geolocation

/**
 * How the delivery address's coordinates were found: geocoded from the address text, pinned by
 * the customer (new or saved pin), or taken from the searched location as a fallback.
 */
enum class AddressDetailChecker {
    FORWARD_GEOCODING,
    NEW_PIN,
    SAVED_PIN,
    SEARCH_LOCATION_FALLBACK
}
