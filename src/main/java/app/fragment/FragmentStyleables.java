/*
 * Two attribute arrays, each with index fields giving an attribute's position in that array;
 * Fragment_android_tag is 2, the third entry of Fragment.
 */
package app.fragment;

public final class FragmentStyleables {

    public static int[] Fragment = new int[] { 0x1010003, 0x10100d0, 0x10100d1 };

    public static int Fragment_android_name = 0;

    public static int Fragment_android_id = 1;

    public static int Fragment_android_tag = 2;

    /**
     * Indices differ from Fragment: tag is at 1 here because this array has no id entry.
     */
    public static int[] FragmentContainerView = new int[] { 0x1010003, 0x10100d1 };

    public static int FragmentContainerView_android_name = 0;

    public static int FragmentContainerView_android_tag = 1;
}
