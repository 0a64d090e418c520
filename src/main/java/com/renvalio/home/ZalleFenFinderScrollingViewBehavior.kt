/*
 * Shows or hides a basket-finder indicator fragment as the home list scrolls, by acting as the
 * CoordinatorLayout behavior of the container that holds it. Layout passes, vertical nested
 * scrolls and flings all call updateIndicator. It shows the indicator when the list's last visible
 * item is the show-all-restaurants container and that item overlaps the indicator on screen, and
 * otherwise hides it. The indicator's screen rectangle is measured once and cached in visibleRect,
 * and indicatorVisible keeps hideIndicator from being called again while the indicator is already
 * hidden.
 */
package com.renvalio.home

import android.graphics.Rect
import android.view.View
import android.widget.ViewFlipper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.activebasketfinder.ui.ZalleFenFinderIndicatorFragment

class ZalleFenFinderScrollingViewBehavior(
    private val zalleFenFinderIndicatorFragment: ZalleFenFinderIndicatorFragment,
    private val scrollTarget: View
) : CoordinatorLayout.Behavior<FragmentContainerView>() {
    private val visibleRect = Rect()
    private var indicatorVisible = true

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: FragmentContainerView,
        dependency: View
    ): Boolean {
        // Depending on the ViewFlipper makes the coordinator lay this child out again when the
        // flipper changes, which in turn runs updateIndicator through onLayoutChild.
        return dependency is ViewFlipper
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: FragmentContainerView,
        layoutDirection: Int
    ): Boolean {
        // No nested scroll has supplied a target yet, so the list passed to the constructor is
        // checked instead.
        updateIndicator(scrollTarget)
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    override fun onNestedFling(
        coordinatorLayout: CoordinatorLayout,
        child: FragmentContainerView,
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        updateIndicator(target)
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FragmentContainerView,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            consumed
        )
        updateIndicator(target)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FragmentContainerView,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        return when {
            // Returning true is what makes the coordinator deliver onNestedScroll and
            // onNestedFling for vertical scrolls; only an exact vertical axes value is accepted
            // here, and any other value goes to super.
            axes == ViewCompat.SCROLL_AXIS_VERTICAL -> true
            else -> super.onStartNestedScroll(
                coordinatorLayout,
                child,
                directTargetChild,
                target,
                axes,
                type
            )
        }
    }

    private fun isShowAllRestaurantsVisible(view: View): Boolean {
        val lastVisibleView = view.findLastVisibleView()
        return when {
            // findViewByPosition returns null when no item is visible, for example when the
            // position is RecyclerView.NO_POSITION, so an empty list keeps the indicator hidden.
            lastVisibleView == null -> false
            lastVisibleView.id == R.id.home_show_all_restaurants_container &&
                    lastVisibleView
                        .intersectsIndicator() -> true
            else -> false
        }
    }

    private fun updateIndicator(view: View) {
        // Starting from indicatorVisible = true, the first check that fails calls hideIndicator
        // and sets the flag to false. Later failing checks do nothing. A passing check calls
        // showIndicator every time, without looking at the flag.
        when {
            isShowAllRestaurantsVisible(
                view
            ) -> {
                with(zalleFenFinderIndicatorFragment) {
                    showIndicator()
                    indicatorVisible = true
                }
            }
            indicatorVisible -> {
                with(zalleFenFinderIndicatorFragment) {
                    hideIndicator()
                    indicatorVisible = false
                }
            }
            else -> {
            }
        }
    }

    private fun View.intersectsIndicator(): Boolean {
        val localRect = Rect()
        this.getGlobalVisibleRect(localRect)
        zalleFenFinderIndicatorFragment.view?.let {
            // An all-zero Rect means the indicator has not been measured yet. A measurement is
            // taken only once its view exists, and it is tried again while the result is still
            // empty.
            if (visibleRect == Rect()) {
                it.getGlobalVisibleRect(visibleRect)
            }
        }
        // The overlap is tested in global screen coordinates on both sides, so scroll offsets
        // inside the list do not affect the result.
        return visibleRect.intersects(localRect.left, localRect.top, localRect.right, localRect.bottom)
    }

    private fun View.findLastVisibleView(): View? {
        // Both casts throw if the scrolling view is not a RecyclerView with a LinearLayoutManager,
        // so only such a list can be used as the scroll target.
        val recyclerView = this as RecyclerView
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        return layoutManager.findViewByPosition(lastVisiblePosition)
    }
}
