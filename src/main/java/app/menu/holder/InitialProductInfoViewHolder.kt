/*
 * Wraps the initial product info TextView inside a given row view and shows or hides it for a
 * CaloriesView caller. ProductOptionViewHolder forwards its calories calls here, and this class is
 * not itself a RecyclerView holder.
 */
package app.menu.holder

import android.view.View
import android.widget.TextView
import app.menu.holder.TextViewUtils.setTextAndShow
import app.menu.itemselector.CaloriesView
import app.res.IdRes

internal class InitialProductInfoViewHolder(
    itemView: View
) : CaloriesView {

    private val initialProductInfoView: TextView = itemView.findViewById(IdRes.initialProductInfo)

    override fun showCaloriesText(initialProductInfo: String) {
        initialProductInfoView.setTextAndShow(initialProductInfo)
    }

    override fun hideCaloriesText() {
        initialProductInfoView.visibility = View.GONE
    }
}
