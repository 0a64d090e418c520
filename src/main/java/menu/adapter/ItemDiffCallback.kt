/*
 * Lets the list differ pair old and new menu rows by stable id, then treat a pair as unchanged
 * when their hash codes match.
 */
package menu.adapter

import androidx.recyclerview.widget.DiffUtil
import menu.display.MenuItem2

internal class ItemDiffCallback : DiffUtil.ItemCallback<MenuItem2>() {

    override fun areItemsTheSame(oldItem: MenuItem2, newItem: MenuItem2): Boolean {
        return oldItem.stableId == newItem.stableId
    }

    override fun areContentsTheSame(oldItem: MenuItem2, newItem: MenuItem2): Boolean {
        return oldItem.hashCode() == newItem.hashCode()
    }

}
