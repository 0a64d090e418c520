/*
 * Declares the full product row view that ProductMenuBinder drives: besides title, subtitle, price
 * and availability, it adds a quantity display, a quantity control, selection icons and a delete
 * click hook.
 */
package app.menu.itemselector

import menu.display.MenuItem2

interface MenuProductView : CaloriesView, MoreInfoView {
    fun setClickListener(item: MenuItem2, listener: (MenuItem2) -> Unit)
    fun setDeleteClickListener(item: MenuItem2, listener: (MenuItem2) -> Unit)

    fun showNoQuantity()
    fun hideQuantity()
    fun showQuantity(quantity: Int)
    fun hideQuantityControl()
    fun showQuantityControl()
    /**
     * ProductMenuBinder calls showQuantityValue when the item or its group is at its limit, and
     * showQuantity otherwise.
     */
    fun showQuantityValue(quantity: Int)

    fun showSelected()
    fun showUnselected()
    fun hideDefault()
    fun showNormalState()
    fun showNegativeAmount(formattedPrice: String)
    fun showPositiveAmount(formattedPrice: String)

    fun showPlusButton()

    fun showIncreaseIndicator()
    fun showDecreaseIndicator()

    fun showTitle(name: String)
    fun showMoreInfo(name: String, moreInfoClickListener: () -> Unit)
    fun showSubtitle(description: String)
    fun hideSubtitle()

    fun hidePriceDisplay()

    fun showRestricted()
    fun showAvailable()
    fun hideAvailable()
}
