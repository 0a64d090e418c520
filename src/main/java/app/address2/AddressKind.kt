package app.address2

/**
 * Exactly three values, so a when over AddressKind needs all three branches.
 */
enum class AddressKind {
    NORMAL, SATELLITE, DEVICE_LOCATION
}
