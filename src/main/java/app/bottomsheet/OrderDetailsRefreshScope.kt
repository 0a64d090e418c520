package app.bottomsheet

/**
 * We define a list of all the possible refresh scopes we can have when pulling the bottom sheet
 *
 * @property ORDER We define this when the order should be refreshed.
 *
 * @property ORDER_STATUS We define this when just the status of the order should be refreshed.
 *
 * @property ORDER_ROUTE We define this when just the route taken during the order should be
 * refreshed.
 *
 * @property DRIVER_LOCATION This state is used when we need to refresh the driver marker position
 * in the map view.
 *
 * @property ALL We define this when we want to refresh all the possible endpoints and scope changes
 *
 */
enum class OrderDetailsRefreshScope {
    /**
     * These constants are separate values, not flags. ALL does not combine the others, so callers
     * must handle ALL on its own.
     */
    ORDER,
    ORDER_STATUS,
    ORDER_ROUTE,
    DRIVER_LOCATION,
    DRIVER_LOCATION_STATUS,
    ALL;
}
