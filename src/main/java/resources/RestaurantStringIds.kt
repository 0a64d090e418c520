/*
 * Holds the string resource ids that the restaurant list, card and refine screens look up. Each
 * property copies its R.string constant once, when the object is first used. These are plain vals
 * without @JvmField, so Kotlin reads them directly while Java goes through
 * RestaurantStringIds.INSTANCE and a getter.
 */
package resources

/**
 * The string resources of the restaurant list, restaurant card and refine screens.
 */
object RestaurantStringIds {
    /**
     * The ids from here down to view_all_results_label are in alphabetical order, so a new id of
     * this group belongs in its sorted place.
     */
    val category_suggestion_category: Int = R.string.category_suggestion_category
    val cheeky_tuesday_banner_click_label_cd: Int = R.string.cheeky_tuesday_banner_click_label_cd
    val cheeky_tuesday_banner_cta: Int = R.string.cheeky_tuesday_banner_cta
    val cheeky_tuesday_banner_text: Int = R.string.cheeky_tuesday_banner_text
    val clear_filters_cd: Int = R.string.clear_filters_cd
    val collection_toggle_title: Int = R.string.collection_toggle_title
    val delivery_toggle_title: Int = R.string.delivery_toggle_title
    val filters_screen_icon_cd: Int = R.string.filters_screen_icon_cd
    val item_suggestion_category: Int = R.string.item_suggestion_category
    val location_widget_carat_cd: Int = R.string.location_widget_carat_cd
    val location_widget_location_cd: Int = R.string.location_widget_location_cd
    val no_places_found_label: Int = R.string.no_places_found_label
    val no_results_for_dish_search_label: Int = R.string.no_results_for_dish_search_label
    /**
     * The offline and preorder headers each come in a delivery form and a collection form. The
     * plural preorder_places_header lives in RestaurantPluralIds, not here.
     */
    val offline_for_collection_header: Int = R.string.offline_for_collection_header
    val offline_for_delivery_header: Int = R.string.offline_for_delivery_header
    val place_suggestion_category: Int = R.string.place_suggestion_category
    val placeholder_list_cd: Int = R.string.placeholder_list_cd
    val preorder_for_collection_header: Int = R.string.preorder_for_collection_header
    val preorder_for_delivery_header: Int = R.string.preorder_for_delivery_header
    val refine_screen_reset_icon_cd: Int = R.string.refine_screen_reset_icon_cd
    val refine_screen_title: Int = R.string.refine_screen_title
    val refine_screen_up_button_icon_cd: Int = R.string.refine_screen_up_button_icon_cd
    val refinements_filters_section_title: Int = R.string.refinements_filters_section_title
    val refinements_filters_section_title_cd: Int = R.string.refinements_filters_section_title_cd
    val refinements_screen_title: Int = R.string.refinements_screen_title
    val restaurant_card_click_label_cd: Int = R.string.restaurant_card_click_label_cd
    /**
     * These restaurant_card_ ids cover the card's collect, delivery, dish, eta and preorder texts.
     * More restaurant_card_delivery_details ids sit in the serp-card block below, outside this
     * alphabetical run.
     */
    val restaurant_card_collect_now: Int = R.string.restaurant_card_collect_now
    val restaurant_card_collect_preorder: Int = R.string.restaurant_card_collect_preorder
    val restaurant_card_delivery_details_delivery_from_free: Int = R.string.restaurant_card_delivery_details_delivery_from_free
    val restaurant_card_delivery_min_order: Int = R.string.restaurant_card_delivery_min_order
    val restaurant_card_dish_servings: Int = R.string.restaurant_card_dish_servings
    val restaurant_card_eta_approximate: Int = R.string.restaurant_card_eta_approximate
    /**
     * restaurant_card_eta_range and restaurant_card_eta_range_space are separate resources, so
     * editing one leaves the other as it was.
     */
    val restaurant_card_eta_range: Int = R.string.restaurant_card_eta_range
    val restaurant_card_eta_range_space: Int = R.string.restaurant_card_eta_range_space
    /**
     * This is one of three free-delivery strings, together with
     * restaurant_card_free_delivery_available and restaurant_card_free_delivery below; each is its
     * own resource.
     */
    val restaurant_card_free_delivery_word: Int = R.string.restaurant_card_free_delivery_word
    val restaurant_card_preorder_details: Int = R.string.restaurant_card_preorder_details
    val restaurant_card_preorder_details_min_order: Int = R.string.restaurant_card_preorder_details_min_order
    /**
     * no_min_order and no_min_order_short are two distinct strings, so the card can use either
     * one.
     */
    val restaurant_card_preorder_details_no_min_order: Int = R.string.restaurant_card_preorder_details_no_min_order
    val restaurant_card_preorder_details_no_min_order_short: Int = R.string.restaurant_card_preorder_details_no_min_order_short
    val restaurant_reorder_carousel_collect_now_and_preorder_for_delivery: Int = R.string.restaurant_reorder_carousel_collect_now_and_preorder_for_delivery
    val restaurant_reorder_carousel_open_date_and_preorder_now: Int = R.string.restaurant_reorder_carousel_open_date_and_preorder_now
    val restaurant_reorder_carousel_open_time_and_preorder_now: Int = R.string.restaurant_reorder_carousel_open_time_and_preorder_now
    val restaurant_reorder_carousel_open_tomorrow_and_preorder_now: Int = R.string.restaurant_reorder_carousel_open_tomorrow_and_preorder_now
    val retry_search_button_title: Int = R.string.retry_search_button_title
    val search_results_icon_cd: Int = R.string.search_results_icon_cd
    val search_results_info_dialog_confirm_button: Int = R.string.search_results_info_dialog_confirm_button
    val search_results_info_dialog_dismiss_button: Int = R.string.search_results_info_dialog_dismiss_button
    val search_results_info_dialog_message: Int = R.string.search_results_info_dialog_message
    val search_results_info_dialog_title: Int = R.string.search_results_info_dialog_title
    val searchview_hint: Int = R.string.searchview_hint
    val searchview_hint_dish_search: Int = R.string.searchview_hint_dish_search
    val suggestion_list_footer_message: Int = R.string.suggestion_list_footer_message
    val suggestion_list_header_message_collection: Int = R.string.suggestion_list_header_message_collection
    val suggestion_list_header_message_delivery: Int = R.string.suggestion_list_header_message_delivery
    val title_menu_reset: Int = R.string.title_menu_reset
    val view_all_results_label: Int = R.string.view_all_results_label
    // serp-card
    val restaurant_card_delivery_details_delivery_from_free_no_min_order: Int = R.string.restaurant_card_delivery_details_delivery_from_free_no_min_order
    /**
     * From here to delivery_free_no_min_order the ids pair up with and without the _no_min_order
     * suffix. The partner of the line above, restaurant_card_delivery_details_delivery_from_free,
     * sits in the alphabetical group.
     */
    val restaurant_card_delivery_details_delivery_from: Int = R.string.restaurant_card_delivery_details_delivery_from
    val restaurant_card_delivery_details_delivery_from_no_min_order: Int = R.string.restaurant_card_delivery_details_delivery_from_no_min_order
    val restaurant_card_delivery_details: Int = R.string.restaurant_card_delivery_details
    val restaurant_card_delivery_details_no_min_order: Int = R.string.restaurant_card_delivery_details_no_min_order
    val restaurant_card_delivery_details_delivery_free: Int = R.string.restaurant_card_delivery_details_delivery_free
    val restaurant_card_delivery_details_delivery_free_no_min_order: Int = R.string.restaurant_card_delivery_details_delivery_free_no_min_order
    /**
     * delivery_from_x and the three ids below it have no _no_min_order partner.
     */
    val restaurant_card_delivery_details_delivery_from_x: Int = R.string.restaurant_card_delivery_details_delivery_from_x
    val restaurant_card_free_delivery_available: Int = R.string.restaurant_card_free_delivery_available
    val restaurant_card_free_delivery: Int = R.string.restaurant_card_free_delivery
    val restaurant_card_x_delivery: Int = R.string.restaurant_card_x_delivery
}
