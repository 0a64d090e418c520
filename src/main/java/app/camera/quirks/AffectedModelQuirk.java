/*
 * Marks a device as affected when its Build.MODEL, upper-cased, exactly matches one of the fixed
 * model strings below.
 */
package app.camera.quirks;

import android.os.Build;

import androidx.camera.core.impl.Quirk;

import java.util.Arrays;
import java.util.List;

public class AffectedModelQuirk implements Quirk {
    private static final List<String> affectedModels = Arrays.asList("SM-N9208", "SM-G920V");

    static boolean isAffected() {
        return affectedModels.contains(Build.MODEL.toUpperCase());
    }
}
