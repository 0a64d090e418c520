package app.camera.video;

import android.media.MediaCodec;

import androidx.camera.core.Preview;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;

import quirks.CodecSurfaceQuirk;
import quirks.QuirkRegistry;

import java.util.Collections;
import java.util.List;

// Sorts the surfaces by their container class: Preview surfaces first, MediaCodec surfaces last,
// all others in between. Sorting only happens when the codec surface quirk is registered.
public class CodecSurfaceSorter {
    /**
     * Set once when constructed; a quirk registered later does not enable sorting.
     */
    private final boolean hasCodecSupport;

    public CodecSurfaceSorter() {
        hasCodecSupport = QuirkRegistry.get(CodecSurfaceQuirk.class) != null;
    }

    private int getCodecPriority(DeferrableSurface deferrableSurface) {
        // Compared by exact class, so a subclass of MediaCodec gets the middle priority.
        if (deferrableSurface.getContainerClass() == MediaCodec.class) {
            return 2;
        }
        if (deferrableSurface.getContainerClass() == Preview.class) {
            return 0;
        }
        return 1;
    }

    private int compareSurfaces(SessionConfig.OutputConfig first, SessionConfig.OutputConfig second) {
        // Priorities are only 0, 1 or 2, so the subtraction cannot overflow.
        return getCodecPriority(first.getSurface()) - getCodecPriority(second.getSurface());
    }

    public void sortSurfaces(List<SessionConfig.OutputConfig> list) {
        if (!hasCodecSupport) {
            return;
        }
        // The sort is stable, so surfaces with equal priority keep their order. The list must be
        // mutable.
        Collections.sort(list, (first, second) -> compareSurfaces(first, second));
    }
}
