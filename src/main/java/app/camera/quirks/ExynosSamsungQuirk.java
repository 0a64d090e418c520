/*
 * Flags a device only when both conditions hold: Build.BRAND equals the brand literal (case
 * ignored) and the lower-cased Build.HARDWARE is one of the listed hardware names.
 */
package app.camera.quirks;

import android.os.Build;

import androidx.camera.core.impl.Quirk;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ExynosSamsungQuirk implements Quirk {
    private static final Set<String> unsupportedHardware = new HashSet<>(Arrays.asList(
            "samsungexynos7570",
            "samsungexynos7870",
            "qcom"
    ));

    static boolean isAffected() {
        return "SAMSUNG".equalsIgnoreCase(Build.BRAND) && unsupportedHardware.contains(Build.HARDWARE.toLowerCase());
    }
}
