/*
 * Reports how far a list has been scrolled and which content is first in view. An OnScrollListener
 * registered at construction reacts each time scrolling settles and finds the last visible
 * position and its content id. It sends an interaction event only when that one-based position
 * beats the highest already sent. setupTracker supplies the ids, list size and content-id lookup;
 * until it runs, the defaults "NULL", size 0 and a getter returning null apply. reportVisibleItem
 * sends a single impression per tracker.
 */
package app.carousel2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.crashreport.DebugLog

class CarouselScrollTracker(
    private val recyclerView: RecyclerView,
    private val eventTracker: CarouselEventTracker,
    private val trackingSource: String
) {
    /**
     * Highest one-based position already sent; it starts at -1, so the first settled position,
     * even 1, counts as new.
     */
    private var maxPositionReported: Int = -1
    /**
     * Set once an impression has gone out, which makes reportVisibleItem a no-op afterwards.
     */
    private var eventSent = false
    private var componentId = "NULL"
    private var componentTrackingId = "NULL"
    private var conversationId = "NULL"
    private var listSize = 0
    private var contentIdGetter: (Int) -> String? = { null }

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a settled list is measured, so intermediate positions during a drag or
                // fling are not reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Adds 1 to turn the zero-based position into the one-based value used in
                    // events, while null stays null.
                    findRightMostItem().let { (position, contentId) ->
                        reportIfNewMax(position?.plus(1), contentId)
                    }
                }
            }
        })
    }

    private fun reportIfNewMax(positionOfRightMostItemPlusOne: Int?, contentId: String?) {
        when {
            positionOfRightMostItemPlusOne == null -> {
                DebugLog.logTitled(
                    tag,
                    "Null Position",
                    "Reported by recyclerView. Doing nothing for $componentId"
                )
            }

            // Example: after positions 4 and then 3 settle, 4 > -1 sends and stores 4, then 3 is
            // not above 4 and is ignored.
            positionOfRightMostItemPlusOne > maxPositionReported -> {
                DebugLog.logTitled(
                    tag,
                    "New Max Position",
                    "Updating and sending event. position: $positionOfRightMostItemPlusOne for $componentId"
                )
                maxPositionReported = positionOfRightMostItemPlusOne
                eventTracker.logScrollEvent(
                    trackingSource,
                    componentId,
                    componentTrackingId,
                    conversationId,
                    positionOfRightMostItemPlusOne.toString(),
                    contentId
                )
            }

            else -> {
                DebugLog.logTitled(
                    tag,
                    "No Event",
                    "Does not exceed maximum position previously reported for $componentId"
                )
            }
        }
    }

    private fun findRightMostItem(): Pair<Int?, String?> {
        // The cast requires a LinearLayoutManager or a subclass; -1 means nothing is visible and
        // becomes null.
        val positionOfRightMostItem =
            (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                .let { if (it == -1) null else it.also { DebugLog.logTitled(
                    tag,
                    "Right Most Item Found",
                    "Found a valid position: $it for component $componentId"
                ) } }
        val contentId = when {
            listSize == 0 -> null.also { DebugLog.logTitled(tag, "Empty List", "No items for $componentId") }

            // Guards the lookup so the getter only sees indexes in 0 until listSize; with listSize
            // 5, position 5 yields null.
            positionOfRightMostItem != null && positionOfRightMostItem < listSize && positionOfRightMostItem >= 0 ->
                contentIdGetter(positionOfRightMostItem)

            else -> null
                .also {
                    DebugLog.logTitled(
                        tag,
                        "No Content At Position",
                        "Position of right most visible item $positionOfRightMostItem, listSize $listSize. Returning null position, contentId for $componentId"
                    )
                }
        }
        return Pair(positionOfRightMostItem, contentId)
    }

    fun setupTracker(
        conversationId: String?,
        componentId: String?,
        componentTrackingId: String?,
        listSize: Int,
        getContentId: (Int) -> String?
    ) {
        // Running setup again for the same componentId keeps the current values and getter.
        if (this.componentId == componentId) return
        DebugLog.logTitled(tag, "Setup Tracker", componentId.toString())
        this.componentId = componentId ?: "NULL"
        this.componentTrackingId = componentTrackingId ?: "NULL"
        this.conversationId = conversationId ?: "NULL"
        this.listSize = listSize
        contentIdGetter = getContentId
    }

    fun reportVisibleItem() {
        if (eventSent) return
        val (positionOfRightMostItem, contentId) = findRightMostItem()
        // Returning before eventSent is set lets a later call retry once content ids are
        // available.
        if (contentId.isNullOrEmpty()) return
        eventTracker.logImpression(
            trackingSource,
            componentId,
            componentTrackingId,
            conversationId,
            (if (positionOfRightMostItem == null) null else positionOfRightMostItem + 1).toString(),
            contentId
        )
        eventSent = true
    }
}
