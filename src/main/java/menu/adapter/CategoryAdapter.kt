/*
 * Shows a row of categories and marks one of them as selected, while CategorySectionPresenter
 * draws each row. onBindViewHolder passes the presenter each item's id and name, its position, the
 * selected position and a click callback. setSelectedPosition moves the selection and rebinds the
 * previous and new rows.
 */
package menu.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.menu.basket.CategorySectionPresenter
import app.menu.binding.CategoryHorizontalBinding
import app.menu.holder.CategoryViewHolder
import com.renvalio.menu.model.DisplayCategory

class CategoryAdapter(
    private val categoryBinder: CategorySectionPresenter,
    private val onClick: (categoryId: String) -> Unit,
) : ListAdapter<DisplayCategory, CategoryViewHolder>(CategoryDiffCallback) {

    /**
     * Starts at 0, so the first row counts as selected until setSelectedPosition is called.
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CategoryViewHolder(CategoryHorizontalBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // getItem is read again inside the click lambda. It uses the holder's current adapter
        // position.
        categoryBinder.bindSection(
            categoryId = getItem(position).id,
            category = getItem(position).name,
            position = position,
            expandedPosition = selectedPosition,
            view = holder,
            onClick = {
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    // The position is read when the click happens, not at bind time, so a row that
                    // has moved reports the item it now shows.
                    onClick(getItem(currentPosition).id)
                }
            },
        )
    }

    fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position
        // Both rows rebind with the new value. For example, moving from 0 to 3 rebinds rows 0 and
        // 3, and both receive expandedPosition 3.
        notifyItemChanged(oldPosition)
        notifyItemChanged(position)
    }
}
