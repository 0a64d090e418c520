/*
 * Holds the string resource ids of the five bottom navigation tab titles in one object.
 */
package app.navigation.strings

/**
 * The titles of the bottom navigation tabs.
 */
object StringIds {
    /**
     * Each field is a resource id, not text; resolve it through Resources to get the title.
     */
    val bottom_navigation_restaurants: Int = R.string.bottom_navigation_restaurants
    val bottom_navigation_offers: Int = R.string.bottom_navigation_offers
    val bottom_navigation_orders: Int = R.string.bottom_navigation_orders
    val bottom_navigation_rewards: Int = R.string.bottom_navigation_rewards
    val bottom_navigation_settings: Int = R.string.bottom_navigation_settings
}
