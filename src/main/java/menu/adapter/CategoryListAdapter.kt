/*
 * Shows a list of categories, each in a ComposeView-backed holder, and marks as selected the one
 * that matches the id fixed at construction. setCategories replaces the whole list and redraws it.
 * onBindViewHolder gives each holder its category, the effective selected id and the click
 * listener.
 */
package menu.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.menu.holder.AllCategoriesViewHolder
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.menu.ui.adapter.UnknownViewHolderException

internal class CategoryListAdapter(
    private val selectedCategoryId: String?,
    private val clickListener: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var categories: List<DisplayCategory> = emptyList()

    /**
     * Every row uses view type 0, the only type onCreateViewHolder accepts.
     */
    override fun getItemViewType(position: Int): Int = 0

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 -> AllCategoriesViewHolder(ComposeView(parent.context))
        else -> throw UnknownViewHolderException
    }

    /**
     * notifyDataSetChanged rebinds every row without diffing, so even unchanged categories are
     * redrawn.
     */
    fun setCategories(displayCategories: List<DisplayCategory>) {
        this.categories = displayCategories
        this.notifyDataSetChanged()
    }

    /**
     * categories.first() cannot fail here, because rows are bound only for positions below
     * categories.size, so the list is non-empty.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Without an explicit selection the first category counts as selected
        (holder as AllCategoriesViewHolder).bind(
            displayCategory = categories[position],
            selectedCategoryId = selectedCategoryId ?: categories.first().id,
            clickListener = clickListener,
        )
    }

    companion object {
        const val SPACING_DP = 8
    }
}
