/*
 * Holds three mutable public static int fields, and nothing here reads them.
 */
package app.res;

public final class MenuRes {

    public static int menu_category_page = 2131689473;
    public static int menu_landing_page = 2131689476;
    public static int menu_stamp_cards_more_info = 2131689478;
}
