/*
 * Wraps a LinearLayout root holding a discount error text and a toggle switch. bind requires both
 * children, and there is no inflate method, so the caller supplies the inflated tree.
 */
package app.menu.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class StampCardDiscountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView discountErrorText;

    @NonNull
    public final SwitchMaterial discountToggleSwitch;

    private StampCardDiscountBinding(@NonNull LinearLayout rootView,
            @NonNull TextView discountErrorText, @NonNull SwitchMaterial discountToggleSwitch) {
        this.rootView = rootView;
        this.discountErrorText = discountErrorText;
        this.discountToggleSwitch = discountToggleSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StampCardDiscountBinding bind(@NonNull View rootView) {
        int id;
        // Holds the id being looked up. The error text is checked first, so if both views are
        // missing, the message names IdRes.stampCardDiscountErrorText.
        missingId: {
            id = IdRes.stampCardDiscountErrorText;
            TextView discountErrorText = ViewBindings.findChildViewById(rootView, id);
            if (discountErrorText != null) {
                id = IdRes.stampCardDiscountToggleSwitch;
                // The view is cast to SwitchMaterial at this assignment, so another widget at this
                // id throws ClassCastException.
                SwitchMaterial discountToggleSwitch = ViewBindings.findChildViewById(rootView, id);
                if (discountToggleSwitch != null) {
                    // The root is cast to LinearLayout only after both children are found. A root
                    // of another type then fails with ClassCastException.
                    return new StampCardDiscountBinding((LinearLayout) rootView, discountErrorText,
                            discountToggleSwitch);
                }
            }
            break missingId;
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
