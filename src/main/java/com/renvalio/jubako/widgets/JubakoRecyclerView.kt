/*
 * A RecyclerView with a vertical list by default that takes over a touch only after it moves past
 * the touch slop along an axis the layout manager can scroll. Down and pointer-down events record
 * the tracked pointer and where it landed. Each later move is measured from that point until the
 * view is dragging. From then on the superclass decides. setScrollingTouchSlop keeps the local
 * slop in step with the value given to the superclass.
 */
package com.renvalio.jubako.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class JubakoRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * The rounded landing point of the tracked pointer. Moves are measured from here, not from the
     * previous move.
     */
    private var lastTouchX: Int = 0
    private var lastTouchY: Int = 0
    /**
     * This is -1 before any down, so findPointerIndex returns a negative index and moves are not
     * intercepted.
     */
    private var activePointerId = -1
    /**
     * The distance in pixels a pointer must move before this view intercepts.
     */
    private var touchSlop: Int = 0

    init {
        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
        layoutManager = LinearLayoutManager(context)
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        if (e == null) return false
        val action = e.actionMasked
        val actionIndex = e.actionIndex

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = e.getPointerId(0)
                // Adding 0.5 before rounding matches how moves are rounded. For example, x = 10.2
                // gives round(10.7) = 11.
                lastTouchX = Math.round(e.x + 0.5f)
                lastTouchY = Math.round(e.y + 0.5f)
                return super.onInterceptTouchEvent(e)
            }

            // A new finger becomes the tracked pointer, and slop is then measured from where it
            // landed.
            MotionEvent.ACTION_POINTER_DOWN -> {
                activePointerId = e.getPointerId(actionIndex)
                lastTouchX = Math.round(e.getX(actionIndex) + 0.5f)
                lastTouchY = Math.round(e.getY(actionIndex) + 0.5f)
                return super.onInterceptTouchEvent(e)
            }

            MotionEvent.ACTION_MOVE -> {
                val actionIndexMove = e.findPointerIndex(activePointerId)
                if (actionIndexMove < 0) return false

                val x = Math.round(e.getX(actionIndexMove) + 0.5f)
                val y = Math.round(e.getY(actionIndexMove) + 0.5f)
                if (scrollState != SCROLL_STATE_DRAGGING) {
                    val dx = x - lastTouchX
                    val dy = y - lastTouchY
                    // Intercept only moves beyond the touch slop along a scrollable axis
                    var shouldIntercept = layoutManager?.let {
                        // For example, with horizontal-only scrolling and a slop of 8, dx = 10 and
                        // dy = 3 intercepts, but dx = 10 and dy = 12 does not.
                        it.canScrollHorizontally() && Math.abs(dx) > touchSlop && (it.canScrollVertically() || Math.abs(dx) > Math.abs(dy))
                    } ?: false

                    shouldIntercept = shouldIntercept || layoutManager?.let {
                        // When both axes scroll, passing the slop on either axis is enough.
                        it.canScrollVertically() && Math.abs(dy) > touchSlop && (it.canScrollHorizontally() || Math.abs(dy) > Math.abs(dx))
                    } ?: false

                    // Even past the slop, a false from the superclass falls through and the method
                    // returns false.
                    if (shouldIntercept) {
                        val intercept = super.onInterceptTouchEvent(e)
                        if (intercept) {
                            return intercept
                        }
                    }
                } else {
                    return super.onInterceptTouchEvent(e)
                }
            }

            else -> return super.onInterceptTouchEvent(e)
        }

        return false
    }

    /**
     * Only the default and paging constants update touchSlop. Any other value leaves it unchanged.
     */
    override fun setScrollingTouchSlop(slopConstant: Int) {
        super.setScrollingTouchSlop(slopConstant)
        val vc = ViewConfiguration.get(context)
        when (slopConstant) {
            TOUCH_SLOP_DEFAULT ->
                touchSlop = vc.scaledTouchSlop
            TOUCH_SLOP_PAGING ->
                touchSlop = vc.scaledPagingTouchSlop
        }
    }
}
