/*
 * Declares a compact product row view that adds calories and more-info display to show and hide
 * calls for badge, subtitle, price and availability, plus an item click hook.
 */
package app.menu.itemselector

import menu.display.MenuItem2

interface CompactMenuProductView : CaloriesView, MoreInfoView {
    fun setClickListener(item: MenuItem2, listener: (MenuItem2) -> Unit)

    fun hideBadge()

    fun showBadge()

    fun showIncreaseIndicator()
    fun showDecreaseIndicator()

    fun showTitle(name: String)
    fun showMoreInfo(name: String, moreInfoClickListener: () -> Unit)
    fun showSubtitle(description: String)
    fun hideSubtitle()

    fun hidePriceDisplay()
    fun showNegativeAmount(formattedPrice: String)
    fun showPositiveAmount(formattedPrice: String)

    fun showRestricted()
    fun showAvailable()
    fun hideAvailable()
}
