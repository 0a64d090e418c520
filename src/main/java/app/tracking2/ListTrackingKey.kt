/*
 * Singleton keys naming the parameters of list tracking events, each passing its exact string to
 * the NamedKey constructor. Because the class is sealed and every member is an object, a when over
 * ListTrackingKey can cover these cases exhaustively, and each key compares by identity rather
 * than by its string.
 */
package app.tracking2

sealed class ListTrackingKey(key: String) : NamedKey(key) {
    object ConversationIdKey : ListTrackingKey("conversationId")
    object ApiNameKey : ListTrackingKey("api_name")
    /**
     * From here through ListEventIdKey every string starts with list_, so this group can be picked
     * out by that one prefix.
     */
    object CategoryFilterKey : ListTrackingKey("list_categoryFilter")
    object OtherFiltersKey : ListTrackingKey("list_otherFilters")
    object SearchFilterKey : ListTrackingKey("list_searchFilter")
    object SearchInputKey : ListTrackingKey("list_searchInput")
    object SortFilterKey : ListTrackingKey("list_sortFilter")
    object OpenTrsKey : ListTrackingKey("list_openTrs")
    object ClosedTrsKey : ListTrackingKey("list_closedTrs")
    object NewTrsKey : ListTrackingKey("list_newTrs")
    object SponsoredTrsKey : ListTrackingKey("list_sponsoredTrs")
    object PromotionTrsKey : ListTrackingKey("list_promotionTrs")
    object ListLocationKey : ListTrackingKey("list_location")
    object PostcodeDistrictKey : ListTrackingKey("list_postcodeDistrict")
    object ListEventIdKey : ListTrackingKey("list_eventId")
    /**
     * This string holds a space and no prefix, so it must be matched exactly as written.
     */
    object RestaurantListKey : ListTrackingKey("restaurant list")
    object SerpResultsKey : ListTrackingKey("serp_results")
    /**
     * From here to the end every string starts with trData_; the two rating keys add rating_ and
     * the last two add menu_.
     */
    object TrDataListKey : ListTrackingKey("trData_list")
    object TrDataIdKey : ListTrackingKey("trData_trId")
    object TrDataNameKey : ListTrackingKey("trData_name")
    object TrDataOpenKey : ListTrackingKey("trData_open")
    object TrDataNewKey : ListTrackingKey("trData_new")
    object TrDataCuisinesKey : ListTrackingKey("trData_cuisines")
    object TrDataPrimaryCuisineKey : ListTrackingKey("trData_primaryCuisine")
    object TrDataRatingAverageKey : ListTrackingKey("trData_rating_average")
    object TrDataRatingCountKey : ListTrackingKey("trData_rating_nRatings")
    object TrDataPromotionKey : ListTrackingKey("trData_promotion")
    object TrDataTopPlacementKey : ListTrackingKey("trData_topPlacement")
    object TrDataDeliveryOptionsKey : ListTrackingKey("trData_deliveryOptions")
    object TrDataPositionKey : ListTrackingKey("trData_position")
    object TrDataDeliveryCostKey : ListTrackingKey("trData_menu_deliveryCost")
    object TrDataMinAmountKey : ListTrackingKey("trData_menu_minAmount")
}
