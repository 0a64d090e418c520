/*
 * Quirk marker whose detection check returns false on every device.
 */
package app.camera.quirks;

import androidx.camera.core.impl.Quirk;

public class DisabledQuirk implements Quirk {

    static boolean isAffected() {
        return false;
    }
}
