/*
 * Wraps a note block made of a top divider, a MenuNote view and a bottom divider inside a
 * ConstraintLayout root. LandingPageHeaderBinding.bind calls bind on the container it finds, so a
 * failure here surfaces from the header's bind.
 */
package app.menu.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;

import com.renvalio.menu.ui.widget.MenuNote;

public final class MenuNoteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final MenuNote note;

    @NonNull
    public final View topDivider;

    private MenuNoteBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
            @NonNull MenuNote note, @NonNull View topDivider) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.note = note;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuNoteBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. The bottom divider is checked first, so when all three
        // views are missing, the message names IdRes.menuNoteBottomDivider.
        int id;
        missingId: {
            id = IdRes.menuNoteBottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider != null) {
                id = IdRes.menuNoteText;
                // The note view is cast to MenuNote at this assignment, so a widget of another
                // class at IdRes.menuNoteText throws ClassCastException.
                MenuNote note = ViewBindings.findChildViewById(rootView, id);
                if (note != null) {
                    id = IdRes.menuNoteTopDivider;
                    View topDivider = ViewBindings.findChildViewById(rootView, id);
                    if (topDivider != null) {
                        // The root is cast only after all three views are found. The two dividers
                        // share the View type, so swapping them here would compile but exchange
                        // top and bottom.
                        return new MenuNoteBinding((ConstraintLayout) rootView, bottomDivider, note,
                                topDivider);
                    }
                }
            }
            break missingId;
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
