/*
 * Diffs MenuItem2 lists by handing the identity, content and change-payload checks to MenuItem2's
 * own isSameType, isSameContent and diff.
 */
package menu.adapter

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback2 : DiffUtil.ItemCallback<MenuItem2>() {
    override fun areItemsTheSame(oldItem: MenuItem2, newItem: MenuItem2): Boolean {
        return oldItem.isSameType(newItem)
    }

    override fun areContentsTheSame(oldItem: MenuItem2, newItem: MenuItem2): Boolean {
        return oldItem.isSameContent(newItem)
    }

    override fun getChangePayload(oldItem: MenuItem2, newItem: MenuItem2) = oldItem.diff(newItem)
}
