package basketui

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.menu.holder.BasketItemViewHolders
import app.resource.ColorTokens
import app.resources.DrawableIds
import pieview.resolveThemeColor

/**
 * Swipe a basket line to the left to remove it: the row slides over a red strip with a bin icon,
 * and once it is swiped out its adapter position goes to [onItemSwiped]. Only basket lines move;
 * cross-sell rows and the summary stay put, and nothing can be dragged.
 */
internal class SwipeCallback(
    context: Context,
    private val resources: Resources,
    imageLoader: ImageLoader,
    private val onItemSwiped: (Int) -> Unit,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val background = ColorDrawable(resolveThemeColor(context, ColorTokens.jetColorSupportError))
    private val icon = imageLoader.createDrawable(
        DrawableIds.ic_pie_functionality_trash,
        ImageLoader.IconSize.DEFAULT,
        context = context,
    )

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        when (viewHolder) {
            is BasketItemViewHolders.BasketViewHolder -> super.getSwipeDirs(recyclerView, viewHolder)
            else -> 0
        }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onItemSwiped(viewHolder.bindingAdapterPosition)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        if (dX < 0) {
            // The strip covers what the row has uncovered on its right; the icon sits centred
            // vertically, one icon width from the right edge.
            background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            background.draw(canvas)
            val margin = (itemView.height - icon.intrinsicHeight) / 2
            val iconRight = itemView.right - icon.intrinsicWidth
            val iconLeft = iconRight - icon.intrinsicWidth
            if (iconLeft > itemView.right + dX) {
                icon.setBounds(iconLeft, itemView.top + margin, iconRight, itemView.top + margin + icon.intrinsicHeight)
                icon.draw(canvas)
            }
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
