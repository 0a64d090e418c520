package com.renvalio.jubako.widgets

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Stops a running fling on touch down, so a tap halts the carousel instead of reaching an item.
 */
internal class CarouselTouchListener : RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(v: RecyclerView, e: MotionEvent): Boolean {
        // A touch down while settling stops the fling
        if (e.action == MotionEvent.ACTION_DOWN && v.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            v.stopScroll()
        }
        // Returning false leaves the event to the RecyclerView, so the same touch can start a new
        // drag.
        return false
    }

    override fun onTouchEvent(v: RecyclerView, e: MotionEvent) {
        // Nothing to do here
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Nothing to do here
    }
}
