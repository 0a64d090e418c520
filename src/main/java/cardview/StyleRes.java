/*
 * Resource ids for the card view's base, dark and light styles.
 */
package cardview;

public final class StyleRes {
    public static int Base_CardView = 0x7f15001a;
    public static int CardView = 0x7f1501ee;
    public static int CardView_Dark = 0x7f1501ef;
    public static int CardView_Light = 0x7f1501f0;
}
