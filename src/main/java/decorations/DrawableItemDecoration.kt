/*
 * getItemOffsets reserves the drawable's intrinsic height under each row but the last, and onDraw
 * paints the drawable into that gap, spanning the list inside its horizontal padding. Both do
 * nothing when the drawable is null.
 */
package decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the drawable [drawableRes] as a divider below each row of a vertical list but the last.
 */
class DrawableItemDecoration(context: Context?, @DrawableRes drawableRes: Int) : RecyclerView.ItemDecoration() {

    /**
     * Resolved once at construction. A null context leaves it null, turning the decoration into a
     * no-op.
     */
    private val drawable = context?.let { ContextCompat.getDrawable(it, drawableRes) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        // With 5 items, positions 0 to 3 get the gap and position 4 none. A view without an
        // adapter position reports -1, which also passes this test.
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) {
            outRect.bottom = divider.intrinsicHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) >= state.itemCount - 1) continue
            // Starts the divider below the child's bottom margin, inside the gap reserved in
            // getItemOffsets.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
