/*
 * Holds four mutable public static int fields in a final class, and nothing here uses them.
 */
package app.res;

public final class StringRes {

    public static int group_ordering_basket_order_info_subtitle = 2131886084;
    public static int item_selector_max_redemptions = 2131886086;
    public static int offers_link_text = 2131886091;
    public static int stamp_cards_in_progress_title = 2131886112;
}
