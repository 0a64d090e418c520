/*
 * Flags every device running an SDK level below 34, whatever its brand or model.
 */
package app.camera.quirks;

import android.os.Build;

import androidx.camera.core.impl.Quirk;

public class SdkBelow34Quirk implements Quirk {

    static boolean isAffected() {
        return Build.VERSION.SDK_INT < 34;
    }
}
