package app.menu.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the menu search's error screen, which the search shows as a whole.
 */
public final class ErrorSearchBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ErrorSearchBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorSearchBinding bind(@NonNull View rootView) {
        return new ErrorSearchBinding(rootView);
    }
}
