/*
 * Selects between full-width list cards and 320dp carousel cards.
 */
package restaurantcard

public enum class RestaurantCardMode {
    LIST,
    CAROUSEL,
}
