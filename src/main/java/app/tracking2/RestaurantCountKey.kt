/*
 * Count keys for open, closed and preorder states; every string shares the restaurantList_counts_
 * prefix.
 */
package app.tracking2

sealed class RestaurantCountKey(key: String) : NamedKey(key) {
    object ClosedCountKey : RestaurantCountKey("restaurantList_counts_closed")
    object OpenCountKey : RestaurantCountKey("restaurantList_counts_open")
    object PreorderCountKey : RestaurantCountKey("restaurantList_counts_preorder")
}
