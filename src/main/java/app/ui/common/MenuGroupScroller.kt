/*
 * Turns the selection of a row in a grouped menu list into a smooth scroll that brings the next
 * header group at or after that row into view. If the bottom sheet is expanded, it also collapses
 * the sheet shortly afterwards. onPositionSelected runs the guard checks. scrollToNearestHeader
 * then picks a target row and one of two SnapScroller instances, and startScroll posts that scroll
 * on the list's animation queue. Whether a group fits is judged from the list's measured height
 * and two grid dimensions.
 */
package app.ui.common

import android.content.Context
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import app.resource.Dimens as DimenIds
import app.ui.common.SnapScroller.Companion.SNAP_BOTTOM
import app.ui.common.SnapScroller.Companion.SNAP_TOP
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.renvalio.widget.AnchorBottomSheetBehavior
import menu.display.MenuItem2

class MenuGroupScroller(
    private val recyclerView: RecyclerView,
    private val coordinatorLayout: CoordinatorLayout,
    private val behaviour: AnchorBottomSheetBehavior<*>,
    private val context: Context
) {
    private val upScroller = SnapScroller(context, SNAP_TOP)
    private val downScroller = SnapScroller(context, SNAP_BOTTOM)
    private var scrollDelayMs = 100L
    /**
     * The RecyclerView must use a LinearLayoutManager, or this cast throws when the class is
     * constructed.
     */
    private val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    /**
     * Read once, on first use, so later changes to the list's size are not seen.
     */
    private val viewportHeight by lazy { recyclerView.measuredHeight }
    private val largeGridPx by lazy { context.resources.getDimensionPixelSize(DimenIds.grid_64) }
    private val smallGridPx by lazy { context.resources.getDimensionPixelSize(DimenIds.grid_48) }

    /**
     * Does nothing for NO_POSITION, or when both findFirstVisibleItemPosition() and
     * findLastVisibleItemPosition() report NO_POSITION. It also does nothing when the nearest
     * header above is incomplete, or when an optional modifier group sits above.
     */
    fun onPositionSelected(position: Int, dataSet: List<MenuItem2>) {
        if (position == NO_POSITION) return
        if (isNothingVisible()) return
        if (isPreviousGroupIncomplete(position, dataSet)) return
        if (hasEmptyGroupAbove(position, dataSet)) return
        // The sheet collapse is posted 100 ms later, while the scroll below waits scrollDelayMs on
        // the list's animation queue.
        if (isExpanded()) {
            collapseLater()
            scrollDelayMs = 100L
        }
        scrollToNearestHeader(position, dataSet)
    }

    private fun isNothingVisible() =
        layoutManager.findFirstVisibleItemPosition() == NO_POSITION &&
        layoutManager.findLastVisibleItemPosition() == NO_POSITION

    private fun isExpanded() = behaviour.state == STATE_EXPANDED

    private fun collapseLater() {
        if (behaviour.state != STATE_COLLAPSED)
            coordinatorLayout.postDelayed({ collapseSheet() }, 100)
    }

    private fun collapseSheet() {
        behaviour.state = STATE_COLLAPSED
    }

    /**
     * Example: with headers at 2, 6 and 12 and position 3, header is 6 and nextHeader is 12, a
     * six-row group. If it fits and is not fully visible, row 11 is snapped to the bottom. If it
     * does not fit, row 6 is snapped to the top.
     */
    private fun scrollToNearestHeader(position: Int, list: List<MenuItem2>) {
        val header = findNextHeader(position, list)
        if (header == NO_POSITION) {
            startScroll(list.size - 1, downScroller)
            return
        }
        val nextHeader = findNextHeader(header + 1, list)
        if (nextHeader == NO_POSITION) {
            // group to the end (nothing after header)
            val enoughSpace = hasEnoughSpace(list.size - 1 - header)
            if (enoughSpace) {
                startScroll(list.size - 1, downScroller)
            } else {
                startScroll(header, upScroller)
            }
            return
        }
        // the group fits: show its end unless it is already fully visible
        val enoughSpace = hasEnoughSpace(nextHeader - header)
        if (enoughSpace) {
            if (!isGroupVisible(header, nextHeader)) {
                startScroll(nextHeader - 1, downScroller)
            }
        } else {
            startScroll(header, upScroller)
        }
    }

    private fun findNextHeader(from: Int, dataSet: List<MenuItem2>): Int {
        (from until dataSet.size).forEach { index ->
            val item = dataSet[index]
            if (item is MenuItem2.ModifierHeader || item is MenuItem2.VariationHeader) return index
        }
        return NO_POSITION
    }

    private fun hasEnoughSpace(itemsInGroup: Int): Boolean {
        // The header is sized as largeGridPx and every other row as smallGridPx. For example, with
        // 200 and 100 px, a 5-row group needs 200 + 4*100 = 600 px and fits only when the list is
        // taller than that.
        return largeGridPx + smallGridPx * (itemsInGroup - 1) < viewportHeight
    }

    private fun isGroupVisible(header: Int, after: Int): Boolean {
        val start = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()
        // The next header must also be on screen, so a group that ends at the last visible row
        // still counts as not visible.
        return (header >= start) && (after <= end)
    }

    private fun startScroll(position: Int, scroller: SnapScroller) {
        // A request is dropped unless targetPosition is NO_POSITION, so a scroller takes no new
        // target while it holds one.
        if (scroller.targetPosition == NO_POSITION) {
            scroller.targetPosition = position
            // targetPosition goes back to NO_POSITION once the smooth scroll stops, which lets
            // this scroller accept the next request.
            recyclerView.postOnAnimationDelayed({ runScroll(scroller) }, scrollDelayMs)
        }
    }

    private fun runScroll(scroller: SnapScroller) {
        layoutManager.startSmoothScroll(scroller)
    }

    private fun isPreviousGroupIncomplete(position: Int, dataSet: List<MenuItem2>): Boolean {
        // Scans upward from position, including it. The first header met decides the result, and
        // no header above means complete. position must be below dataSet.size.
        for (index in position downTo 0) {
            when (val item = dataSet[index]) {
                is MenuItem2.VariationHeader -> return !item.isComplete
                is MenuItem2.ModifierHeader -> return !item.isComplete
                else -> {}
            }
        }
        return false
    }

    private fun hasEmptyGroupAbove(position: Int, dataSet: List<MenuItem2>): Boolean {
        // Scans upward until the first VariationHeader. Any ModifierHeader with minChoices 0 met
        // on the way gives true, and required ones are passed over. Example: a VariationHeader at
        // 0, an optional ModifierHeader at 3 and a required one at 7 give true for position 9.
        for (index in position downTo 0) {
            when (val item = dataSet[index]) {
                is MenuItem2.VariationHeader -> return false
                is MenuItem2.ModifierHeader -> {
                    if (item.minChoices == 0) return true
                }
                else -> {}
            }
        }
        return false
    }
}
