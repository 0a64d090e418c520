/*
 * Pairs each list event kind with its string type; the strings mix letter cases and styles, so
 * compare them exactly.
 */
package app.tracking2

enum class ListEventType(val type: String) {
    IMPRESSIONS("view_item_list"),
    SERP("Serp"),
    SIMPLE_V2("SimpleV2"),
    PARTNER_CLICK("RestaurantClick"),
    PARTNER_IMPRESSIONS("RestaurantImpressions"),
    SCREEN("Screen"),
    PARTNER_LIST_VIEW("restaurantList_view"),
    FILTER("Filters"),
    CAROUSEL("Carousel")
}
