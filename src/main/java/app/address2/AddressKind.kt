package app.address2

/**
 * Exactly two values, so a when over AddressKind needs both branches.
 */
enum class AddressKind {
    NORMAL, SATELLITE
}
