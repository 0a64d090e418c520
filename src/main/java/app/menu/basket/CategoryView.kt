/*
 * Category header contract for CategoryOfferPresenter: showOffer and hideOffer carry no text, and
 * setItemCount is called only with positive counts.
 */
package app.menu.basket

import com.renvalio.menu.model.DisplayCategory

interface CategoryView {

    fun setName(name: String)

    fun setDescription(description: String)

    fun showExpanded()

    fun showCollapsed()

    fun hideOffer()

    fun showOffer()

    fun hideItemCount()

    fun setItemCount(itemCount: Int)

    fun bindItems(
        category: DisplayCategory,
        categorySelectedListener: (DisplayCategory) -> Unit
    )

}
