/*
 * Holds the single static layout identifier for the lanralia activity.
 */
package app.lanralia;

public final class LanraLiaLayouts {
    public static int activity_lanralia = 0x7f0d002c;
}
