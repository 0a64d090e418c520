/*
 * Renders a view-based category row that implements CategoryView. Its views are looked up once
 * when the holder is built. The setters and show/hide calls then change only text or visibility,
 * so whatever calls them decides which parts of the row are visible.
 */
package app.menu.holder2

import android.view.View
import android.widget.TextView
import app.menu.basket.CategoryView
import app.res.IdRes
import app.res.MenuStrings
import com.renvalio.menu.model.DisplayCategory

data class CategoryViewHolder(
    private val view: View
) : ViewHolderBase(view), CategoryView {

    /**
     * findViewById results are stored in non-null properties, so a missing id throws during
     * construction rather than on a later bind.
     */
    private val divider: View = itemView.findViewById(IdRes.divider)

    private val titleView: TextView = itemView.findViewById(IdRes.categoryTitle)

    private val offerView: TextView = itemView.findViewById(IdRes.categoryOffer)

    private val previewView: TextView = itemView.findViewById(IdRes.categoryPreview)

    private val quantityView: TextView = itemView.findViewById(IdRes.quantity)

    override fun bindItems(category: DisplayCategory, clickListener: (DisplayCategory) -> Unit) {
        // The listener captures the category passed to this bind, and a later bind replaces it.
        itemView.setOnClickListener { clickListener(category) }
        itemView.isClickable = true
    }


    override fun setName(title: String) {
        titleView.text = title
    }

    /**
     * Makes the count visible before setting it, which undoes an earlier hideItemCount on a reused
     * row.
     */
    override fun setItemCount(count: Int) {
        quantityView.visibility = View.VISIBLE
        quantityView.text = count.toString()
    }

    override fun hideOffer() {
        offerView.visibility = View.GONE
    }

    override fun hideItemCount() {
        quantityView.visibility = View.GONE
    }

    /**
     * The offer text always comes from a fixed string resource and never from the category data.
     */
    override fun showOffer() {
        offerView.visibility = View.VISIBLE
        offerView.text = itemView.context.resources.getString(MenuStrings.offer)
    }

    override fun setDescription(preview: String) {
        previewView.text = preview
    }

    /**
     * The expanded state hides the divider and the collapsed state shows it, so the two calls must
     * be paired to restore a reused row.
     */
    override fun showExpanded() {
        divider.visibility = View.GONE
    }

    override fun showCollapsed() {
        divider.visibility = View.VISIBLE
    }
}
