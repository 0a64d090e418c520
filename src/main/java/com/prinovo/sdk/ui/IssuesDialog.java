/*
 * Shows a modal, non-cancelable dialog whose title and icon background take the theme's fail color
 * and whose issue container holds the caller's view; it closes only through the close label.
 */
package com.prinovo.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class IssuesDialog {
    public final void showIssuesDialog(Context context, View childView) {
        Intrinsics.checkNotNullParameter(context, "");
        Intrinsics.checkNotNullParameter(childView, "");

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close the dialog, so the txtClose listener is the
        // only way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.au10_issues_dialog);

        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // A transparent window background removes the default dialog frame so only the layout's
        // own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtClose = dialog.findViewById(R.id.txtClose);
        TextView txtTitle = dialog.findViewById(R.id.issue_title);
        txtTitle.setTextColor(Au10Theme.Companion.getFailColor());
        txtTitle.setText(context.getResources().getString(R.string.au10_issues_found) + ":");
        ((ImageView) dialog.findViewById(R.id.issue_icon_bg)).getDrawable()
                .setTint(Au10Theme.Companion.getFailColor());

        LinearLayout container = dialog.findViewById(R.id.issueContainer);
        // childView must not already have a parent, or addView throws IllegalStateException.
        container.addView(childView);
        txtClose.setOnClickListener(btnCloseView -> {
            dismissDialog(dialog, btnCloseView);
        });

        dialog.show();
    }

    private static final void dismissDialog(Dialog dialog, View btnCloseView) {
        Intrinsics.checkNotNullParameter(dialog, "");
        dialog.dismiss();
    }
}
