/*
 * Adds horizontal gaps around the rows of a RecyclerView, with a wider leading gap before the
 * first adapter item.
 */
package app.ui.common

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resource.Dimens as DimenIds

class MenuItemSpacing(
    private val resources: Resources
) : RecyclerView.ItemDecoration() {

    /**
     * Every item gets grid_4 on both sides. When getChildAdapterPosition(view) is 0, the left
     * side gets grid_16 instead.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemSpacingPx = resources.getDimensionPixelSize(DimenIds.grid_4)
        val leadingSpacingPx = resources.getDimensionPixelSize(DimenIds.grid_16)
        outRect.left = itemSpacingPx
        outRect.right = itemSpacingPx
        // getChildAdapterPosition returns NO_POSITION for views being removed, so those views keep
        // the normal gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = leadingSpacingPx
        }
    }
}
