/*
 * Resource ids for the card view's background and shadow colours, as reassignable static ints.
 */
package cardview;

public final class ColorRes {
    public static int cardview_dark_background = 0x7f060066;
    public static int cardview_light_background = 0x7f060067;
    public static int cardview_shadow_end_color = 0x7f060068;
    public static int cardview_shadow_start_color = 0x7f060069;
}
