/*
 * Wraps an already inflated empty-order view tree. bind requires a button, an icon and two text
 * views under the root, then builds a holder that also keeps the root, under two fields. There is
 * no inflate method, so the caller must supply the tree.
 */
package app.menu.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class EmptyOrderBinding implements ViewBinding {
    @NonNull
    public final MaterialButton backToMenuButton;

    @NonNull
    public final ConstraintLayout emptyOrderLayout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialTextView subTitleText;

    @NonNull
    public final MaterialTextView titleText;

    /**
     * Holds the same object as emptyOrderLayout, because bind passes the one cast root to both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private EmptyOrderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout emptyOrderLayout, @NonNull MaterialButton backToMenuButton,
            @NonNull ImageView icon, @NonNull MaterialTextView subTitleText,
            @NonNull MaterialTextView titleText) {
        this.rootView = rootView;
        this.emptyOrderLayout = emptyOrderLayout;
        this.backToMenuButton = backToMenuButton;
        this.icon = icon;
        this.subTitleText = subTitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyOrderBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so the error names the first view not
        // found. For example, if the button and icon exist but the subtitle does not, the message
        // carries the resource name of IdRes.emptyOrderSubTitleTextView.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of another type fails with
            // ClassCastException instead of a missing-view message.
            ConstraintLayout emptyOrderLayout = (ConstraintLayout) rootView;
            id = IdRes.emptyOrderBackToMenuButton;
            MaterialButton backToMenuButton = ViewBindings.findChildViewById(rootView, id);
            if (backToMenuButton != null) {
                id = IdRes.emptyOrderIcon;
                ImageView icon = ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = IdRes.emptyOrderSubTitleTextView;
                    MaterialTextView subTitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subTitleText != null) {
                        id = IdRes.emptyOrderTitleTextView;
                        MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            // subTitleText and titleText share a type, so swapping these two
                            // arguments would still compile but wire each field to the other view.
                            return new EmptyOrderBinding((ConstraintLayout) rootView,
                                    emptyOrderLayout, backToMenuButton, icon, subTitleText,
                                    titleText);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
