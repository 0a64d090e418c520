/*
 * Wraps an already inflated empty-search view tree. bind requires a button, an image and two text
 * views under the root, then returns a holder that also exposes the root as searchLayout. The
 * class has no inflate method, so the caller passes in a tree it already built.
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

public final class EmptySearchBinding implements ViewBinding {
    @NonNull
    public final MaterialButton backToMenuButton;

    @NonNull
    public final ConstraintLayout searchLayout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final MaterialTextView subTitleText;

    @NonNull
    public final MaterialTextView titleText;

    /**
     * Holds the same object as searchLayout, because bind passes the one cast root to both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private EmptySearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton backToMenuButton, @NonNull ConstraintLayout searchLayout,
            @NonNull ImageView image, @NonNull MaterialTextView subTitleText,
            @NonNull MaterialTextView titleText) {
        this.rootView = rootView;
        this.backToMenuButton = backToMenuButton;
        this.searchLayout = searchLayout;
        this.image = image;
        this.subTitleText = subTitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptySearchBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so when the labeled block is left, the message names the
        // view that stopped the search.
        int id;
        missingId: {
            id = IdRes.emptySearchBackToMenuButton;
            MaterialButton backToMenuButton = ViewBindings.findChildViewById(rootView, id);
            if (backToMenuButton != null) {
                // The root is cast only after the button is found, so a missing button is reported
                // as a missing view even when the root has the wrong type.
                ConstraintLayout searchLayout = (ConstraintLayout) rootView;
                id = IdRes.emptySearchImage;
                ImageView image = ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    id = IdRes.emptySearchSubTitleTextView;
                    MaterialTextView subTitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subTitleText != null) {
                        id = IdRes.emptySearchTitleTextView;
                        MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            // The argument order follows the constructor, where the button comes
                            // before the layout. The two text views share a type, so swapping them
                            // would compile but mis-wire them.
                            return new EmptySearchBinding((ConstraintLayout) rootView,
                                    backToMenuButton, searchLayout, image, subTitleText, titleText);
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
