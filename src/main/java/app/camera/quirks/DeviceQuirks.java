/*
 * Exposes the device quirk list as static lookups: QuirkFactory builds the list once, while this
 * class's static field is initialized, and get and getAll delegate by class to the CameraX Quirks
 * holder that wraps it.
 */
package app.camera.quirks;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

import java.util.List;

public class DeviceQuirks {
    private static final Quirks quirks = new Quirks(QuirkFactory.createQuirks());

    public static <T extends Quirk> T get(Class<T> quirkClass) {
        return quirks.get(quirkClass);
    }

    public static <T extends Quirk> List<T> getAll(Class<T> quirkClass) {
        return quirks.getAll(quirkClass);
    }
}
