package app.orders.screen

/**
 * Which orders screen an intent opens first; without one the order list (or the given order's
 * details) is shown.
 */
enum class OrderScreenType {
    DETAILS,
    CONFIRMATION,
    RECEIPT,
}
