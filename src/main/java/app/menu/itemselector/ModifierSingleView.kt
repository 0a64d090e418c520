package app.menu.itemselector

import menu.display.MenuItem2

/**
 * Product view that is bound to [MenuItem2.Modifier2].
 */
interface ModifierSingleView : CaloriesView, MoreInfoView {
    fun showUnavailable()
    fun setTitle(name: String)
    fun showCheckmark()
    fun hideCheckmark()
    fun hidePriceRow()
    fun setNegativePrice(price: String)
    fun setPositivePrice(price: String)
    fun showMoreInfo(text: String, listener: () -> Unit)

    /**
     * The listener is typed on MenuItem2, so one listener can serve every modifier row.
     */
    fun bindClickListener(data: MenuItem2, listener: (MenuItem2) -> Unit)

    // Quantity above zero -> incrementCount -- otherwise -> decrementCount
    fun incrementCount()
    fun decrementCount()
    /**
     * Picked by quantity above 0 before price and availability are bound.
     */
    fun showPositiveCount()
    fun showZeroCount()
}
