/*
 * Binds a category header: name, description, expanded state, offer visibility and basket item
 * count, then hands item binding to the view. The offer text is formatted only to decide whether
 * the indicator shows; the text itself never reaches the view.
 */
package app.menu.basket

import app.menu.basket2.CategoryOfferFormatter
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.menu.model.DisplayCategoryOfferMessage

class CategoryOfferPresenter(
    private val resolveCategoryOfferText: CategoryOfferFormatter
) {

    fun bindCategory(
        isExpanded: Boolean,
        displayCategory: DisplayCategory,
        clickListener: (item: DisplayCategory) -> Unit,
        view: CategoryView
    ) {
        view.setName(displayCategory.name)

        // A null description is shown as an empty string.
        view.setDescription(displayCategory.description.orEmpty())

        if (isExpanded) {
            view.showExpanded()
        } else {
            view.showCollapsed()
        }

        showOfferIndicator(
            displayCategory.offerMessage,
            displayCategory.hasBogof,
            displayCategory.hasBogohp,
            view
        )

        // A zero or negative quantity hides the count.
        if (displayCategory.basketQuantity > 0) {
            view.setItemCount(displayCategory.basketQuantity)
        } else {
            view.hideItemCount()
        }

        // Items are bound last, with the same click listener that was passed in.
        view.bindItems(displayCategory, clickListener)
    }

    private fun showOfferIndicator(
        displayCategoryOffer: DisplayCategoryOfferMessage,
        isLeadingOffer: Boolean,
        isTrailingOffer: Boolean,
        view: CategoryView
    ) {
        // hasBogof and hasBogohp arrive here as the leading and trailing flags, in that order.
        val offerText = resolveCategoryOfferText.formatOfferMessage(
            displayCategoryOffer,
            isLeadingOffer,
            isTrailingOffer
        )

        if (offerText.isNotEmpty()) {
            view.showOffer()
        } else {
            view.hideOffer()
        }
    }

}
