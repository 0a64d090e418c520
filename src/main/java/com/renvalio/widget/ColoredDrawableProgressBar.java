/*
 * ProgressBar that uses a ColoredProgressDrawable, created in the constructor, as its
 * indeterminate drawable and restarts that drawable's animation whenever the bar becomes visible.
 */
package com.renvalio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ColoredDrawableProgressBar extends ProgressBar {

    private ColoredProgressDrawable drawable;

    public ColoredDrawableProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initDrawable() {
        drawable = new ColoredProgressDrawable(getContext());
        setIndeterminateDrawable(drawable);
    }

    @Override
    public void setVisibility(int v) {
        // Read before the change, so only a real transition to VISIBLE starts the animation;
        // repeated VISIBLE calls do not restart it.
        final int visibility = getVisibility();
        super.setVisibility(v);

        // When becoming visible from another visibility, start the drawable's animation
        if (visibility != v && v == VISIBLE) {
            drawable.startAnimation();
        }
    }

    public ColoredDrawableProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawable();
    }
}
