/*
 * Holds resource ids for the card view's attributes as public static fields that are not final, so
 * code reading them sees whatever value was last assigned rather than a compile-time constant.
 */
package cardview;

public final class Attr {
    public static int cardBackgroundColor = 0x7f0401ca;
    public static int cardCornerRadius = 0x7f0401cb;
    public static int cardElevation = 0x7f0401cc;
    public static int cardMaxElevation = 0x7f0401ce;
    public static int cardPreventCornerOverlap = 0x7f0401cf;
    public static int cardUseCompatPadding = 0x7f0401d0;
    public static int cardViewStyle = 0x7f0401d1;
    public static int contentPadding = 0x7f04018b;
    public static int contentPaddingBottom = 0x7f04018c;
    public static int contentPaddingLeft = 0x7f04018e;
    public static int contentPaddingRight = 0x7f04018f;
    public static int contentPaddingTop = 0x7f040191;
}
