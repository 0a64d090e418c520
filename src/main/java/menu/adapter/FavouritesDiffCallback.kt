/*
 * Defers both diff questions to BasketListItem itself: isSameItem decides identity and
 * hasSameContent decides whether a rebind is needed.
 */
package menu.adapter

import androidx.recyclerview.widget.DiffUtil

class FavouritesDiffCallback : DiffUtil.ItemCallback<BasketListItem>() {
    override fun areItemsTheSame(oldItem: BasketListItem, newItem: BasketListItem): Boolean =
        oldItem.isSameItem(newItem)

    override fun areContentsTheSame(oldItem: BasketListItem, newItem: BasketListItem): Boolean =
        oldItem.hasSameContent(newItem)
}
