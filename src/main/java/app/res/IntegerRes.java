/*
 * Holds three mutable public static int fields in a final class, and nothing here reads them.
 */
package app.res;

public final class IntegerRes {

    public static int menu_category_product_column_count = 2131427395;
    public static int menu_landing_category_column_count = 2131427396;
    public static int menu_landing_image_category_column_count = 2131427397;
}
