/*
 * Wraps a row whose root is a ConstraintLayout, without any child lookups. ShimmerRowsBinding
 * calls bind once for each of its four rows.
 */
package app.menu.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ShimmerRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ShimmerRowBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerRowBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            // A null root gets a NullPointerException with the message rootView. A root of another
            // type fails this cast with ClassCastException.
            return new ShimmerRowBinding((ConstraintLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
