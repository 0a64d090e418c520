package basket

/**
 * Where the active basket's delivery location stands: it should be confirmed (with a location to
 * start from, or without one), the customer confirmed it, it was validated, or not known.
 */
enum class ActiveBasketStateManager {
    SHOULD_VALIDATE_WITH_LOCATION,
    SHOULD_VALIDATE_NO_LOCATION,
    CONFIRM_VALIDATED,
    VALIDATED,
    UNKNOWN
}
