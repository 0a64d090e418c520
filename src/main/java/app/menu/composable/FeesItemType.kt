package app.menu.composable

/**
 * One section of the fees and charges screen, in screen order.
 */
enum class FeesItemType {
    DELIVERY_FEE_VIEW,
    SERVICE_FEE_IN_DELIVERY,
    SERVICE_FEE_IN_COLLECTION,
    DEPOSIT,
    DIVIDER,
}
