/*
 * Combines the calories, more-info, price, text and loading contracts into one product detail
 * view, and adds title, click, badge, restriction and availability calls.
 */
package app.menu.itemselector

import menu.display.MenuItem2

interface ProductDetailView :
        CaloriesView,
        MoreInfoView,
        ProductPriceView,
        ProductTextView,
        ProductActions {

    fun setClickListener(item: MenuItem2, listener: (MenuItem2) -> Unit)

    fun showTitle(name: String)
    fun showMoreInfo(name: String, listener: () -> Unit)

    fun showRestricted()

    fun showAvailable()
    fun hideAvailable()

    fun hideBadge()

    fun showBadge()
}
