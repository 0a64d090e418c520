/*
 * Installs a TrackingLinearLayoutManager on the RecyclerView. Its onItemDisplayed hook drives the
 * CarouselScrollTracker stored as each item view's tag. IndexOutOfBoundsException raised during
 * layout is logged rather than propagated.
 */
package com.renvalio.analytics.carousel

import androidx.recyclerview.widget.RecyclerView
import app.crashreport.CrashLogger
import app.crashreport.DebugLog
import app.carousel2.CarouselScrollTracker

/**
 * Creates a TrackingLinearLayoutManager for the RecyclerView. This should only be used once when
 * constructing a RecyclerView as it will overwrite any existing LayoutManagers set on the
 * RecyclerView.
 */
fun RecyclerView.createTrackingLayoutManager(
    crashLogger: CrashLogger,
    orientation: Int = RecyclerView.VERTICAL,
): TrackingLinearLayoutManager {
    val layoutManager =
        object : TrackingLinearLayoutManager(
            context,
            orientation,
        ) {
            override fun onLayoutChildren(
                recycler: RecyclerView.Recycler?,
                state: RecyclerView.State?,
            ) {
                // The exception is written to the debug log and to crashLogger, then swallowed, so
                // that layout call returns without rethrowing.
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    DebugLog.logThrowable(e)
                    crashLogger.logException(e)
                }
            }
        }
    // The view's tag must be a CarouselScrollTracker. When trackingParams is non-null, the tracker
    // is set up before reporting, but reportVisibleItem runs even when the params are null.
    layoutManager.onItemDisplayed = { _, view, trackingParams ->
        val tag = view.tag
        if (tag is CarouselScrollTracker) {
            trackingParams?.let {
                tag.setupTracker(
                    trackingParams.conversationId,
                    it.componentId,
                    it.componentTrackingId,
                    it.listSize,
                    trackingParams.getContentId,
                )
            }
            tag.reportVisibleItem()
        } else {
            DebugLog.logDebug("Tracker needs to be set as a tag on the view: ${view.tag}")
        }
    }

    // Replaces any layout manager already set on this RecyclerView.
    this.layoutManager = layoutManager
    return layoutManager
}
