/*
 * Reports each adapter position once, when it first counts as visible. It checks the visible range
 * after every completed layout pass and every scroll state change, and passes position, view and
 * trackingParams to onItemDisplayed. Reported positions are kept in a SparseBooleanArray, which is
 * cleared when the adapter is replaced.
 */
package com.renvalio.analytics.carousel

import android.content.Context
import android.graphics.Rect
import android.util.SparseBooleanArray
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.crashreport.DebugLog
import app.carousel2.CarouselTrackingParams
import app.carousel2.layoutManagerTag

open class TrackingLinearLayoutManager(context: Context, orientation: Int) :
    LinearLayoutManager(context, orientation, false) {
    /**
     * Remains null until setTrackingParams is called; it is passed to onItemDisplayed unchanged.
     */
    private var trackingParams: CarouselTrackingParams? = null
    /**
     * Positions already reported; get returns false for absent keys, so positions not yet seen are
     * treated as untracked.
     */
    private val trackedPositions = SparseBooleanArray()

    /**
     * Compares only the child's top edge on screen with the bottom of the parent's visible
     * rectangle. For example, a child top at y=900 with a visible bottom of 1000 counts as
     * visible, while a top at y=1010 does not.
     */
    private fun isChildVisible(child: View): Boolean {
        val location = IntArray(2)
        child.getLocationOnScreen(location)

        // Casts the parent to View, so the child must be attached to a parent view when this runs.
        val parentView = child.parent as View
        val rect = Rect()
        parentView.getGlobalVisibleRect(rect)

        return location[1] <= rect.bottom
    }

    fun trackVisibleItems() {
        val first = findFirstVisibleItemPosition()
        val last = findLastVisibleItemPosition()

        // findFirst/LastVisibleItemPosition return NO_POSITION when nothing is laid out, and in
        // that case nothing is checked.
        if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
            for (position in first..last) {
                if (!trackedPositions.get(position)) {
                    val child = findViewByPosition(position)!!
                    DebugLog.logTagged(
                        layoutManagerTag,
                        "Checking Position",
                        "position: $position"
                    )
                    if (isChildVisible(child)) {
                        trackedPositions.put(position, true)
                        DebugLog.logTagged(
                            layoutManagerTag,
                            "New Item Displayed",
                            "position: $position"
                        )
                        onItemDisplayed(
                            position,
                            child,
                            trackingParams
                        )
                    }
                }
            }
        }
    }

    /**
     * No-op by default; createTrackingLayoutManager assigns the real handler.
     */
    var onItemDisplayed: (Int, View, CarouselTrackingParams?) -> Unit = { _, _, _ -> }

    override fun onAdapterChanged(
        oldAdapter: RecyclerView.Adapter<*>?,
        newAdapter: RecyclerView.Adapter<*>?
    ) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        DebugLog.logTagged(layoutManagerTag, "Clear Positions", "Adapter changed")
        // Clearing lets the new adapter's positions be reported again, even where they match old
        // ones.
        trackedPositions.clear()
    }

    /**
     * Lets callers re-run the check outside the layout and scroll callbacks.
     */
    fun refreshTracking() {
        trackVisibleItems()
    }

    fun setTrackingParams(trackingParams: CarouselTrackingParams) {
        this.trackingParams = trackingParams
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        trackVisibleItems()
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        trackVisibleItems()
    }
}
