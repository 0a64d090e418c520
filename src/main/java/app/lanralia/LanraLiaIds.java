package app.lanralia;

/**
 * Identifiers for the lanralia screen's views. The fields are not final, so readers fetch the value
 * at run time.
 */
public final class LanraLiaIds {

    public static int btn_error_action = 0x7f0a012f;

    public static int group_error = 0x7f0a03d8;

    public static int iv_error = 0x7f0a0466;

    public static int menu_item_reload = 0x7f0a0533;

    public static int progress_indicator = 0x7f0a060f;

    public static int toolbar = 0x7f0a077a;

    public static int tv_error = 0x7f0a0793;

    public static int web_view = 0x7f0a07e6;

    public static int web_view_root = 0x7f0a07e7;
}
