package decorations

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.crashreport.CrashLogger

/**
 * Spaces the cells of a grid list: [horizontalSpacing] between columns and [verticalSpacing] under
 * each row, in pixels, shared out so every column keeps the same width. [onItemBound] sees each
 * cell's position, place in the grid and offsets once they are set, and may change the offsets.
 * On a list without a grid manager no offsets are set and the crash log notes it.
 */
class GridItemDecoration(
    resources: Resources,
    private val crashLogger: CrashLogger,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val onItemBound: (Int, ItemInfo, Rect) -> Unit = { _, _, _ -> },
) : RecyclerView.ItemDecoration() {

    /**
     * Where a cell sits: its first column, how many columns it covers, and the grid's columns.
     */
    data class ItemInfo(
        val spanIndex: Int,
        val spanSize: Int,
        val spanCount: Int,
    )

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val layoutManager = parent.layoutManager as? GridLayoutManager
        if (layoutManager == null) {
            crashLogger.logMessage("GridItemDecoration", "Grid spacing asked of a list without a grid layout")
            return
        }
        val spanCount = layoutManager.spanCount
        val lookup = layoutManager.spanSizeLookup
        val info = ItemInfo(lookup.getSpanIndex(position, spanCount), lookup.getSpanSize(position), spanCount)
        // Each column gives up the same share of the spacing, so the columns stay equally wide.
        outRect.left = info.spanIndex * horizontalSpacing / spanCount
        outRect.right = horizontalSpacing - (info.spanIndex + info.spanSize) * horizontalSpacing / spanCount
        outRect.bottom = verticalSpacing
        onItemBound(position, info, outRect)
    }
}
