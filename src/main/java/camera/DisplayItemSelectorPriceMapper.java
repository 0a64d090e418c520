/*
 * Wraps a camera's CameraCharacteristics and memoises lookups by key, picking at construction a
 * reader for API 28 and newer or a legacy reader for older versions. get() sends sensor
 * orientation straight to the reader on every call and serves every other key from a cache filled
 * on first read.
 */
package camera;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class DisplayItemSelectorPriceMapper {
    private final Map<CameraCharacteristics.Key<?>, Object> cache = new HashMap<>();

    @NonNull
    private final Reader reader;

    private DisplayItemSelectorPriceMapper(@NonNull CameraCharacteristics cameraCharacteristics) {
        // Build.VERSION_CODES.P is API 28; the reader chosen here stays fixed for the instance's
        // lifetime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            reader = new Api28CharacteristicsReader(cameraCharacteristics);
        } else {
            reader = new LegacyCharacteristicsReader(cameraCharacteristics);
        }
    }

    private boolean isSensorOrientation(CameraCharacteristics.Key<?> key) {
        return key.equals(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    @NonNull
    public static DisplayItemSelectorPriceMapper create(@NonNull CameraCharacteristics cameraCharacteristics) {
        return new DisplayItemSelectorPriceMapper(cameraCharacteristics);
    }

    @Nullable
    public <T> T get(@NonNull CameraCharacteristics.Key<T> key) {
        // Always read the sensor orientation, ignore the cache
        if (isSensorOrientation(key)) {
            return reader.read(key);
        }
        // Forces serial evaluation of characteristics
        synchronized (this) {
            T value = (T) cache.get(key);
            // Null results are never cached, so a key whose read returns null is read again on
            // each call.
            if (value != null) {
                return value;
            } else {
                value = reader.read(key);
                if (value != null) {
                    cache.put(key, value);
                }
                return value;
            }
        }
    }

    public interface Reader {
        <T> T read(CameraCharacteristics.Key<T> key);
    }
}
