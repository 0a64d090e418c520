/*
 * Binds a layout whose root is itself a single TextView, so no child lookups are needed. inflate
 * builds the view from LayoutRes.item_ignore and bind wraps the root.
 */
package app.menu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutRes;

public final class IgnoreItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private IgnoreItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static IgnoreItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters here, and any attaching is done by addView. With
        // attachToParent true, a null parent throws.
        View root = inflater.inflate(LayoutRes.item_ignore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IgnoreItemBinding bind(@NonNull View rootView) {
        // Checks for null despite the annotation and throws NullPointerException with the message
        // rootView. A non-null root that is not a TextView fails the cast with ClassCastException.
        if (rootView != null) {
            return new IgnoreItemBinding((TextView) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
