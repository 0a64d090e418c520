/*
 * Fixed set of bottom navigation entries, each tying an icon, a title string, an owner tab and a
 * test tag together as a singleton. The view model picks four of the five for the bar and matches
 * clicks against these objects to choose a destination.
 */
package app.navigation.bottom

import app.resources3.DrawableIds as BrandDrawableIds
import app.resource.DrawableResources as DrawableIds
import app.navigation.strings.StringIds

/**
 * Resource fields hold resource IDs, and owner is the value type the view model checks when
 * deciding whether to finish the host activity.
 */
sealed class BottomNavigationItem(
    val iconRes: Int,
    val titleRes: Int,
    val owner: BottomNavigationOwner,
    val testTag: String,
) {
    object HomeItem : BottomNavigationItem(
        iconRes = BrandDrawableIds.iconography_jet_brand_logo,
        titleRes = StringIds.bottom_navigation_restaurants,
        owner = BottomNavigationOwner.Search,
        testTag = "BOTTOM_NAVIGATION_BUTTON_HOME",
    )

    /**
     * Uses the same gift icon as RewardsItem; the view model shows only one of the two at a time.
     */
    object OffersItem : BottomNavigationItem(
        iconRes = DrawableIds.ic_pie_benefits_gift,
        titleRes = StringIds.bottom_navigation_offers,
        owner = BottomNavigationOwner.Offers,
        testTag = "BOTTOM_NAVIGATION_BUTTON_OFFERS",
    )

    object OrdersItem : BottomNavigationItem(
        iconRes = DrawableIds.ic_pie_restaurant_order,
        titleRes = StringIds.bottom_navigation_orders,
        owner = BottomNavigationOwner.Orders,
        testTag = "BOTTOM_NAVIGATION_BUTTON_ORDERS",
    )

    object RewardsItem : BottomNavigationItem(
        iconRes = DrawableIds.ic_pie_benefits_gift,
        titleRes = StringIds.bottom_navigation_rewards,
        owner = BottomNavigationOwner.Rewards,
        testTag = "BOTTOM_NAVIGATION_BUTTON_REWARDS",
    )

    object SettingsItem : BottomNavigationItem(
        iconRes = DrawableIds.ic_pie_functionality_settings,
        titleRes = StringIds.bottom_navigation_settings,
        owner = BottomNavigationOwner.Settings,
        testTag = "BOTTOM_NAVIGATION_BUTTON_SETTINGS",
    )
}
