/*
 * A horizontal carousel built on JubakoRecyclerView. It lays items out in a row and adds
 * CarouselTouchListener, so a touch down stops a fling that is still settling.
 */
package com.renvalio.jubako.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

class JubakoCarouselRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        JubakoRecyclerView(context, attrs, defStyleAttr) {
    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addOnItemTouchListener(CarouselTouchListener())
    }

    /**
     * With an empty body, children's requests are dropped, so this view and its parents keep
     * intercepting.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Don't requestDisallowInterceptTouchEvent
    }
}
