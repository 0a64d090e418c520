package headerui

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import designsystem.R

/**
 * Spaces the chips of the menu's horizontal category bar: a gap between chips and the page margin
 * before the first and after the last.
 */
class CategoryBarDecoration(resources: Resources) : RecyclerView.ItemDecoration() {

    private val gap = resources.getDimensionPixelSize(R.dimen.grid_8)
    private val margin = resources.getDimensionPixelSize(R.dimen.grid_16)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val isLast = position == (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) margin else gap / 2
        outRect.right = if (isLast) margin else gap / 2
    }
}
