package cards

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.serp.restaurantslist.ui.adapter.RestaurantCardAdapter
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/**
 * Spaces the restaurant cards of a [columnCount]-column grid by [horizontalPadding], at the edges
 * and between columns, with every column equally wide. Rows that are not cards span the grid and
 * keep the edge padding. [update] reads which rows are cards, and in which column, from the adapter.
 */
class RestaurantCardItemDecoration(
    private val columnCount: Int,
    private val horizontalPadding: Int,
) : RecyclerView.ItemDecoration() {

    private var columns: List<Int?> = emptyList()

    fun update(adapter: RestaurantCardAdapter) {
        var cardIndex = 0
        columns = List(adapter.itemCount) { position ->
            var column: Int? = null
            adapter.listItemAt(position).withItem { if (it is DisplayRestaurant) column = cardIndex++ % columnCount }
            column
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = columns.getOrNull(position)
        if (column == null) {
            outRect.left = horizontalPadding
            outRect.right = horizontalPadding
            return
        }
        outRect.left = horizontalPadding - column * horizontalPadding / columnCount
        outRect.right = (column + 1) * horizontalPadding / columnCount
        outRect.bottom = horizontalPadding
    }
}
