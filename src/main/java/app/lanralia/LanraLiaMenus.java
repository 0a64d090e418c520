/*
 * Holds the single static menu identifier for the lanralia web view.
 */
package app.lanralia;

public final class LanraLiaMenus {
    public static int menu_lanralia_webview = 0x7f0f0003;
}
