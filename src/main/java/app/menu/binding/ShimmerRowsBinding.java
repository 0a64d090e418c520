/*
 * Binds a layout whose root is a ShimmerLayout holding four row children. bind finds each row by
 * id and wraps it with ShimmerRowBinding.bind before looking for the next one. The result exposes
 * the root twice, through getRoot and as shimmerLayout.
 */
package app.menu.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;

import com.renvalio.widgets.ShimmerLayout;

public final class ShimmerRowsBinding implements ViewBinding {
    @NonNull
    public final ShimmerLayout shimmerLayout;

    @NonNull
    private final ShimmerLayout rootView;

    @NonNull
    public final ShimmerRowBinding row1;

    @NonNull
    public final ShimmerRowBinding row2;

    @NonNull
    public final ShimmerRowBinding row3;

    @NonNull
    public final ShimmerRowBinding row4;

    private ShimmerRowsBinding(@NonNull ShimmerLayout rootView,
            @NonNull ShimmerLayout shimmerLayout, @NonNull ShimmerRowBinding row1,
            @NonNull ShimmerRowBinding row2, @NonNull ShimmerRowBinding row3,
            @NonNull ShimmerRowBinding row4) {
        this.rootView = rootView;
        this.shimmerLayout = shimmerLayout;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
    }

    @Override
    @NonNull
    public ShimmerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerRowsBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // before any row is checked.
        ShimmerLayout shimmerLayout = (ShimmerLayout) rootView;
        // There is no labeled block here: a null at any level falls through the ifs to the throw,
        // and id still names the failed row. For example, with row3 missing, row1 and row2 are
        // bound and the message carries the resource name of IdRes.row3.
        int id = IdRes.row1;
        View row1 = ViewBindings.findChildViewById(rootView, id);
        if (row1 != null) {
            // Each row is bound as soon as it is found. A row whose root is not a ConstraintLayout
            // throws ClassCastException from ShimmerRowBinding.bind before the later rows are
            // checked.
            ShimmerRowBinding binding_row1 = ShimmerRowBinding.bind(row1);
            id = IdRes.row2;
            View row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 != null) {
                ShimmerRowBinding binding_row2 = ShimmerRowBinding.bind(row2);
                id = IdRes.row3;
                View row3 = ViewBindings.findChildViewById(rootView, id);
                if (row3 != null) {
                    ShimmerRowBinding binding_row3 = ShimmerRowBinding.bind(row3);
                    id = IdRes.row4;
                    View row4 = ViewBindings.findChildViewById(rootView, id);
                    if (row4 != null) {
                        ShimmerRowBinding binding_row4 = ShimmerRowBinding.bind(row4);
                        // rootView and shimmerLayout are the same object, passed twice.
                        return new ShimmerRowsBinding((ShimmerLayout) rootView, shimmerLayout,
                                binding_row1, binding_row2, binding_row3, binding_row4);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
