/*
 * Draws a section header pinned over the top of a RecyclerView while the list scrolls. On each
 * onDrawOver it takes the adapter position of the first visible child and walks back to the
 * nearest header row via rowViewFactory.isHeaderAt. It then builds a fresh header view, measures
 * and lays it out, and draws it at the top. When the next visible header row reaches its bottom
 * edge, the header is drawn shifted up instead. The measured height is kept in headerHeight, which
 * isTouchInHeader reads.
 */
package app.ui.common

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderDecoration(
    private val rowViewFactory: RowViewFactory
) : RecyclerView.ItemDecoration() {

    /**
     * Height from the last layoutHeader call. It stays 0 until the first draw, so before then
     * isTouchInHeader only matches y <= 0.
     */
    private var headerHeight = 0

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // With no children there is nothing to pin, so nothing is drawn.
        val topChild = parent.getChildAt(0) ?: return

        val topChildPosition = parent.getChildAdapterPosition(topChild)
        // A child without an adapter position cannot be mapped to a section.
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }

        val headerPosition = findHeaderPosition(topChildPosition)
        // No header at or above the top row, for example rows before the first header, means no
        // sticky header is drawn.
        if (headerPosition == RecyclerView.NO_POSITION) {
            return
        }

        val header = getHeaderView(headerPosition, parent)
        layoutHeader(parent, header)

        val nextChild = findOverlappingChild(parent, header.bottom, headerPosition)
        // The header is pushed only when the overlapping child is itself a header row. Any other
        // row leaves it pinned at the top.
        if (nextChild != null && rowViewFactory.isHeaderAt(parent.getChildAdapterPosition(nextChild))) {
            drawPushedHeader(c, header, nextChild)
        } else {
            drawHeader(c, header)
        }
    }

    /**
     * Walks back from adapterPosition to 0. With headers at 0 and 5, position 8 returns 5, and
     * position 5 returns itself.
     */
    private fun findHeaderPosition(adapterPosition: Int): Int {
        var headerPosition = adapterPosition
        while (headerPosition >= 0) {
            if (rowViewFactory.isHeaderAt(headerPosition)) {
                return headerPosition
            }
            headerPosition--
        }
        return RecyclerView.NO_POSITION
    }

    // Finds the child spanning the given contact point; other header rows are measured
    // as if they had the sticky header's height.
    private fun findOverlappingChild(parent: RecyclerView, header: Int, headerPosition: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val topOffset = if (headerPosition != i && rowViewFactory.isHeaderAt(parent.getChildAdapterPosition(child))) {
                headerHeight - child.height
            } else {
                0
            }
            // For children below the top edge, a header row's bottom is shifted by headerHeight -
            // child.height. A 40px header row at top 100 under a 60px sticky header counts its
            // bottom as 160 instead of 140.
            val childTop = if (child.top > 0) child.bottom + topOffset else child.bottom
            // A child matches when its adjusted bottom lies below the header's bottom line and its
            // top is at or above it.
            if (childTop > header && child.top <= header) {
                return child
            }
        }
        return null
    }

    private fun getHeaderView(headerPosition: Int, parent: RecyclerView): View {
        return rowViewFactory.createView(headerPosition, parent)
    }

    private fun layoutHeader(parent: RecyclerView, header: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // UNSPECIFIED height lets the header size itself vertically. Width is forced to the
        // parent's width minus horizontal padding.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            header.layoutParams.width
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            header.layoutParams.height
        )

        header.measure(childWidthSpec, childHeightSpec)
        // Saved for findOverlappingChild and isTouchInHeader, which run after this measurement.
        headerHeight = header.measuredHeight
        header.layout(0, 0, header.measuredWidth, headerHeight)
    }

    private fun drawHeader(c: Canvas?, header: View) {
        if (c != null) {
            c.save()
            c.translate(0f, 0f)
            header.draw(c)
            c.restore()
        }
    }

    private fun drawPushedHeader(c: Canvas?, header: View, nextChild: View) {
        if (c != null) {
            c.save()
            // Moves the header up so its bottom meets the next header's top. A 60px header with
            // the next header's top at 40 is drawn at -20.
            c.translate(0f, (nextChild.top - header.height).toFloat())
            header.draw(c)
            c.restore()
        }
    }

    /**
     * Tests only y against headerHeight from the last layoutHeader call, whatever push offset was
     * applied while drawing.
     */
    fun isTouchInHeader(event: MotionEvent): Boolean = event.y <= headerHeight
}
