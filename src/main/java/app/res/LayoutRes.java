/*
 * Declares named int values in the final class LayoutRes: public static non-final fields with no
 * methods or logic. Names fall into prefix groups (activity_, fragment_, include_, item_, layout_,
 * view_), listed in ASCII order with values rising down the list. Because the fields are not
 * final, code can reassign them, and they cannot be used as switch case labels.
 */
package app.res;

public final class LayoutRes {

    /**
     * activity_global_menu is the only activity_ entry and the lowest value, 2131558439. The
     * fragment_ entries jump to 2131558575.
     */
    public static int activity_global_menu = 2131558439;
    public static int fragment_all_categories = 2131558575;
    public static int fragment_bag_fee_info = 2131558577;
    public static int fragment_delivery_fee_info = 2131558584;
    public static int fragment_deposit_info = 2131558585;
    public static int fragment_favourites = 2131558586;
    public static int fragment_fees_and_charges = 2131558587;
    public static int fragment_global_basket = 2131558588;
    public static int fragment_menu_alcohol_license = 2131558596;
    public static int fragment_menu_category = 2131558597;
    public static int fragment_menu_landing_page = 2131558598;
    public static int fragment_menu_search = 2131558599;
    public static int fragment_offers_details = 2131558602;
    public static int fragment_service_fee_info = 2131558605;
    /**
     * The include_ entries run from 2131558646 to 2131558664 with gaps, for example
     * include_calorie_intake 2131558647 then include_favourite_item 2131558653.
     */
    public static int include_allergens = 2131558646;
    public static int include_calorie_intake = 2131558647;
    public static int include_favourite_item = 2131558653;
    public static int include_landing_page_header_info = 2131558655;
    public static int include_menu_note = 2131558656;
    public static int include_more_info = 2131558657;
    public static int include_quantity_stepper = 2131558659;
    public static int include_tellenia_discount_toggle = 2131558664;
    public static int item_adjustment_row = 2131558667;
    /**
     * item_basket (2131558669), item_basket_placeholder (2131558670) and item_basket_summary
     * (2131558671) are separate consecutive values.
     */
    public static int item_basket = 2131558669;
    public static int item_basket_placeholder = 2131558670;
    public static int item_basket_summary = 2131558671;
    public static int item_category = 2131558672;
    public static int item_category_alcohol_footer = 2131558673;
    public static int item_category_horizontal = 2131558674;
    public static int item_category_placeholder = 2131558675;
    public static int item_delivery_fee_band = 2131558678;
    public static int item_dish_showcase = 2131558679;
    public static int item_dish_showcase_container = 2131558680;
    public static int item_dish_showcase_highlights = 2131558681;
    public static int item_dish_showcase_highlights_container = 2131558682;
    public static int item_dish_showcase_placeholder = 2131558683;
    public static int item_favourite = 2131558684;
    public static int item_global_product = 2131558687;
    /**
     * The left and right variants are adjacent values, 2131558688 and 2131558689, each distinct
     * from item_global_product at 2131558687.
     */
    public static int item_global_product_in_basket_with_quantity_left = 2131558688;
    public static int item_global_product_in_basket_with_quantity_right = 2131558689;
    public static int item_global_product_placeholder = 2131558690;
    public static int item_global_product_price_bottom = 2131558691;
    public static int item_grocery_product_grid = 2131558693;
    public static int item_grocery_product_list = 2131558694;
    public static int item_ignore = 2131558695;
    public static int item_image_category = 2131558696;
    public static int item_label = 2131558697;
    public static int item_landing_page_header = 2131558698;
    public static int item_menu_grid_search_placeholder = 2131558700;
    public static int item_menu_search_placeholder = 2131558701;
    public static int item_restaurant_note = 2131558704;
    public static int item_restaurant_notice_card = 2131558705;
    /**
     * The nine item_selector_ entries are contiguous, 2131558709 to 2131558717. The
     * layout_item_selector entries are a separate set at 2131558740 to 2131558742.
     */
    public static int item_selector_free_item_header = 2131558709;
    public static int item_selector_header = 2131558710;
    public static int item_selector_missing_item_reminder = 2131558711;
    public static int item_selector_modifier_header = 2131558712;
    public static int item_selector_modifier_or_variation_multiple = 2131558713;
    public static int item_selector_modifier_single = 2131558714;
    public static int item_selector_single_free_item_header = 2131558715;
    public static int item_selector_variation = 2131558716;
    public static int item_selector_variation_header = 2131558717;
    /**
     * The eleven layout_ entries are contiguous, 2131558735 to 2131558745.
     */
    public static int layout_basket_empty_state = 2131558735;
    public static int layout_basket_reorder_progress_state = 2131558736;
    public static int layout_delivery_fees_info_header = 2131558737;
    public static int layout_delivery_fees_info_view = 2131558738;
    public static int layout_favourites_add_to_order = 2131558739;
    public static int layout_item_selector = 2131558740;
    public static int layout_item_selector_buttons = 2131558741;
    public static int layout_item_selector_toolbar = 2131558742;
    public static int layout_search_empty_state = 2131558743;
    public static int layout_search_error_state = 2131558744;
    public static int layout_service_type_switch = 2131558745;
    /**
     * The only view_ entry, and the highest value, after a jump from 2131558745 to 2131558889.
     */
    public static int view_mcdonalds_reminder_contamination = 2131558889;
}
