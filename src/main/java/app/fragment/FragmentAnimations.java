/*
 * Six static identifiers for fragment open, close and fade transitions, one enter and one exit
 * value for each kind.
 */
package app.fragment;

public final class FragmentAnimations {

    public static int fragment_close_enter = 0x7f020009;

    public static int fragment_close_exit = 0x7f02000a;

    public static int fragment_fade_enter = 0x7f02000b;

    public static int fragment_fade_exit = 0x7f02000c;

    public static int fragment_open_enter = 0x7f02000d;

    public static int fragment_open_exit = 0x7f02000e;
}
