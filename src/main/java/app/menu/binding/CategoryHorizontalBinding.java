/*
 * Gives typed access to the views of a horizontal category item. inflate builds the tree from
 * LayoutRes.item_category_horizontal and hands its root to bind, which finds the one required text
 * view and wraps it with the root in an immutable holder. Callers must use inflate or bind,
 * because the constructor is private.
 */
package app.menu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class CategoryHorizontalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView horizontalText;

    private CategoryHorizontalBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView horizontalText) {
        this.rootView = rootView;
        this.horizontalText = horizontalText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryHorizontalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when attaching was asked for, so the parent only
        // supplies layout parameters. The addView below does the attaching, and with
        // attachToParent true a null parent fails there with a NullPointerException.
        View root = inflater.inflate(LayoutRes.item_category_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryHorizontalBinding bind(@NonNull View rootView) {
        int id = IdRes.categoryHorizontalText;
        TextView horizontalText = ViewBindings.findChildViewById(rootView, id);
        if (horizontalText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast only after the text view is found, so a root that is not a
        // ConstraintLayout throws ClassCastException at this point.
        return new CategoryHorizontalBinding((ConstraintLayout) rootView, horizontalText);
    }
}
