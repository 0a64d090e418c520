package locationvalidation

/**
 * Where the checkout stands with confirming the delivery location on the map: nothing to show,
 * confirmation needed (with or without a location to start from), just confirmed, or confirmed
 * earlier.
 */
enum class ValidationState {
    UNKNOWN,
    SHOULD_VALIDATE_NO_LOCATION,
    SHOULD_VALIDATE_WITH_LOCATION,
    CONFIRM_VALIDATED,
    VALIDATED,
}
