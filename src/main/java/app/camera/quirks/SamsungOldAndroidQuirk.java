/*
 * Flags devices whose brand matches the literal (case ignored) and whose SDK level is below 29.
 */
package app.camera.quirks;

import android.os.Build;

import androidx.camera.core.impl.Quirk;

public class SamsungOldAndroidQuirk implements Quirk {

    static boolean isAffected() {
        return "Samsung".equalsIgnoreCase(Build.BRAND) &&
                Build.VERSION.SDK_INT < 29;
    }
}
