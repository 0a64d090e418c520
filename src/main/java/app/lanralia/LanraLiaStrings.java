/*
 * Seven static string identifiers for dialog buttons, a connection error, refresh and retry
 * labels, and location permission snackbar text.
 */
package app.lanralia;

public final class LanraLiaStrings {
    public static int dialog_positive_button_ok = 0x7f1404d2;

    public static int info_connection_error = 0x7f14066b;

    public static int ok = 0x7f14088e;

    public static int refresh_content_description = 0x7f140adf;

    public static int retry = 0x7f140b23;

    public static int snack_bar_location_permission_action = 0x7f140b87;

    public static int snack_bar_location_permission_address_rationale = 0x7f140b88;
}
