/*
 * Shows a list of categories, one row naming each. setCategories replaces the list whole, and each
 * bind sets the row's name, its weight from selectedCategoryId and its tap handler.
 */
package adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.menu.model.DisplayCategory

/**
 * The all-categories sheet's list: one row per category, the [selectedCategoryId] one in bold. A
 * tap hands the row's category id to [onCategoryClicked].
 */
class AllCategoriesAdapter(
    private val selectedCategoryId: String?,
    private val onCategoryClicked: (categoryId: String) -> Unit,
) : RecyclerView.Adapter<AllCategoriesAdapter.CategoryViewHolder>() {

    private var categories: List<DisplayCategory> = emptyList()

    /**
     * Swaps in the new list and redraws every row, since no diff is computed; the lint warning for
     * that call is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(categories: List<DisplayCategory>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_all_categories_category, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.nameView.text = category.name
        // Every bind sets the weight again, so a recycled row that was bold goes back to normal
        // unless its category matches; a null selected id never matches any row.
        holder.nameView.setTypeface(
            null,
            if (category.id == selectedCategoryId) Typeface.BOLD else Typeface.NORMAL
        )
        holder.nameView.setOnClickListener { onCategoryClicked(category.id) }
    }

    class CategoryViewHolder(val nameView: TextView) : RecyclerView.ViewHolder(nameView)
}
