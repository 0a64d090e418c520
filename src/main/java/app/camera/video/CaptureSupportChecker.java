package app.camera.video;

import androidx.camera.core.impl.k0_2;
import androidx.camera.core.w_2;

import quirks.CaptureOptionQuirk;
import quirks.QuirkRegistry;

public class CaptureSupportChecker {
    // Enabled unless a registered quirk reports the option as unsupported.
    public boolean isEnabled() {
        // Looked up on every call, so registry changes apply to the next check.
        CaptureOptionQuirk quirk = QuirkRegistry.get(CaptureOptionQuirk.class);
        return quirk == null || quirk.isSupported(k0_2.h);
    }

    // 256 is ImageFormat.JPEG.
    public boolean isFormatSupported(w_2 image) {
        // The format is read only when isEnabled() is true.
        return isEnabled() && image.V0() == 256;
    }
}
