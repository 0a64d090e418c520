/*
 * Changes the app bar's coordinator behavior so that a fling-driven nested scroll is stopped once
 * the app bar's offset sits at either end of its range. Both nested-scroll callbacks run the
 * default handling first. Each then passes its vertical delta and scroll type to one shared bounds
 * check, which stops the target's non-touch scroll when the bar can move no further in that
 * direction.
 */
package com.renvalio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An AppBarLayout behavior that stops a non-touch (fling) nested scroll once the
 * app bar has reached either end of its scroll range.
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    @SuppressWarnings("unused")
    public FixAppBarLayoutBehavior() {

    }

    @SuppressWarnings("unused")
    public FixAppBarLayoutBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    private void handleScrollAtBounds(final int dy, final AppBarLayout child, final View target, final int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // The offset runs from 0 down to minus the total scroll range; with a 200px range, min
            // is -200.
            final int min = -child.getTotalScrollRange();
            final int current = getTopAndBottomOffset();
            // A negative dy with the offset at 0, or a positive dy with the offset at min, asks
            // the bar to move past its end. For example, dy 15 at offset -200 stops the fling.
            if ((dy < 0 && current == 0) || (dy > 0 && current == min)) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Runs after super, so the offset it reads already includes this pre-scroll.
        handleScrollAtBounds(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Uses the unconsumed part of dy, the amount the scrolling target could not take itself.
        handleScrollAtBounds(dyUnconsumed, child, target, type);
    }

}
