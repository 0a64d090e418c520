/*
 * Lets an AppBarLayout's collapsing and expanding be switched off and on again with a flag. While
 * the flag is false, the behaviour turns down nested scrolls started by scrolling content. It also
 * ignores touches on the app bar itself, so the bar stays where it is.
 */
package com.renvalio.serp.cylerex

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * This AppBarLayout.Behaviour allows for scrolling to be blocked or allowed
 */
class BlockableAppBarLayoutBehavior(
    context: Context,
    attrs: AttributeSet
) : AppBarLayout.Behavior(context, attrs) {

    /**
     * Starts true, so the behaviour acts like the stock AppBarLayout.Behavior until
     * setScrollingEnabled(false) is called.
     */
    private var scrollingEnabled = true

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Returning false turns down the nested scroll, so content can scroll without moving the
        // app bar.
        return when (scrollingEnabled) {
            true -> super.onStartNestedScroll(
                parent, child, directTargetChild, target, nestedScrollAxes, type
            )
            false -> false
        }
    }

    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        ev: MotionEvent
    ): Boolean {
        // Returning false leaves the touch unconsumed, so dragging the app bar directly does
        // nothing.
        return when (scrollingEnabled) {
            true -> super.onTouchEvent(parent, child, ev)
            false -> false
        }
    }

    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
    }
}
