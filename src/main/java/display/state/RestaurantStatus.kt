/*
 * Enumerates three restaurant statuses: open, preorder and closed.
 */
package display.state

enum class RestaurantStatus {
    OPEN_RESTAURANTS,
    PREORDER_RESTAURANTS,
    CLOSED_RESTAURANTS;
}
