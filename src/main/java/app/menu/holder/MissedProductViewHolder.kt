/*
 * Shows a reminder row whose title and arrow both forward taps to the single callback given to
 * setRemindClickListener.
 */
package app.menu.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.menu.itemselector.MissedItemsReminderView
import app.res.IdRes

internal class MissedProductViewHolder(itemView: View) : BaseViewHolder(itemView), MissedItemsReminderView {

    private val titleTextView: TextView = itemView.findViewById(IdRes.missedTitleTextView)
    private val arrowImageView: ImageView = itemView.findViewById(IdRes.missedArrowImageView)

    /**
     * Each call replaces the earlier listeners on both views.
     */
    override fun setRemindClickListener(clickListener: () -> Unit) {
        titleTextView.setOnClickListener { clickListener.invoke() }
        arrowImageView.setOnClickListener { clickListener.invoke() }
    }
}
