package search;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renvalio.widgets.JetSearchOverlay;

/**
 * Binds the search overlay that a screen includes: its root is the JetSearchOverlay itself.
 */
public final class SearchOverlayBinding implements ViewBinding {
    @NonNull
    private final JetSearchOverlay rootView;

    private SearchOverlayBinding(@NonNull JetSearchOverlay rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public JetSearchOverlay getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchOverlayBinding bind(@NonNull View rootView) {
        return new SearchOverlayBinding((JetSearchOverlay) rootView);
    }
}
