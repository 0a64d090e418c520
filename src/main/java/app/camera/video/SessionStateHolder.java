package app.camera.video;

import quirks.QuirkRegistry;
import quirks.TargetValueQuirk;

/**
 * Looked up once per instance, so a quirk registered later is never seen.
 */
public class SessionStateHolder {
    private final TargetValueQuirk holder = QuirkRegistry.get(TargetValueQuirk.class);

    // Falls back to 0 when no quirk is registered.
    public int getTargetValue() {
        return holder == null ? 0 : holder.getTargetValue();
    }
}
