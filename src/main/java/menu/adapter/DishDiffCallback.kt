/*
 * Tells the list differ that two dishes are the same entry when their variation ids match, and
 * unchanged when their basket quantities match.
 */
package menu.adapter

import androidx.recyclerview.widget.DiffUtil
import com.renvalio.menu.model.DisplayDishItem

class DishDiffCallback : DiffUtil.ItemCallback<DisplayDishItem>() {

    override fun areItemsTheSame(oldItem: DisplayDishItem, newItem: DisplayDishItem) = oldItem.variationId == newItem.variationId
    override fun areContentsTheSame(oldItem: DisplayDishItem, newItem: DisplayDishItem) = oldItem.basketQuantity == newItem.basketQuantity
}
