/*
 * Declares a quirk whose shouldApply decides per configuration and camera settings, and which
 * reports itself off by default.
 */
package app.camera.quirks;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.d0_2;

import camera.CameraSettings;

public interface CaptureQuirk extends Quirk {

    boolean shouldApply(d0_2 config, CameraSettings cameraSettings);

    /**
     * Implementations that do not override this report false.
     */
    default boolean isDefaultEnabled() {
        return false;
    }
}
