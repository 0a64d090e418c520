/*
 * Three non-final static identifiers whose names mark them as view tags for fragment handling.
 */
package app.fragment;

public final class FragmentIds {

    public static int fragment_container_view_tag = 0x7f0a03bb;

    public static int special_effects_controller_view_tag = 0x7f0a06e1;

    public static int visible_removing_fragment_view_tag = 0x7f0a07de;
}
