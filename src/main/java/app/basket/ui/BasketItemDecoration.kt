/*
 * Draws the basket's layer-list divider between rows but gives no divider space to the last two
 * rows or to rows the checker reports as editable. Positions the checker reports as out of bounds
 * keep the standard divider offsets.
 */
package app.basket.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.menu.dialogs2.BasketItemChecker
import app.res.DrawableRes
import menu.adapter.BasketItemAdapter

internal class BasketItemDecoration(context: Context, orientation: Int, private val basketDividerResolver: BasketItemChecker) : DividerItemDecoration(context, orientation) {
    init {
        setDrawable(ResourcesCompat.getDrawable(context.resources, DrawableRes.basket_divider_layer_list, context.theme)!!)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val items = (parent.adapter as? BasketItemAdapter)?.getItems()

        if (!basketDividerResolver.isOutOfBounds(items, position)) {
            if (position == parent.adapter!!.itemCount - 1) {
                outRect.setEmpty()
                return
            }
            // With five items, positions 4 and 3 both get an empty rect; position 2 does too only
            // if the checker reports it editable.
            if (position == parent.adapter!!.itemCount - 2 || basketDividerResolver.isItemEditable(items, position)) {
                outRect.setEmpty()
                return
            }
        }
        super.getItemOffsets(outRect, view, parent, state)
    }
}
