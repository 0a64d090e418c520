/*
 * Tabs a navigation item belongs to; only Search avoids finishing the host activity.
 */
package app.navigation.bottom

enum class BottomNavigationOwner {
    Search,
    Offers,
    Rewards,
    Orders,
    Settings
}
