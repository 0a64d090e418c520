/*
 * Lets ListAdapter match categories by id, and treat a category as unchanged only when the whole
 * DisplayCategory compares equal.
 */
package menu.adapter

import androidx.recyclerview.widget.DiffUtil
import com.renvalio.menu.model.DisplayCategory

object CategoryDiffCallback : DiffUtil.ItemCallback<DisplayCategory>() {
    override fun areItemsTheSame(oldItem: DisplayCategory, newItem: DisplayCategory) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: DisplayCategory, newItem: DisplayCategory) =
        oldItem == newItem
}
