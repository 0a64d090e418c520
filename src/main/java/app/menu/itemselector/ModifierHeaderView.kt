/*
 * Operations ModifierHeaderBinder calls to render one modifier group header. setSelectionState and
 * setSelectionCount both take the error-prompt flag first and the number of choices still required
 * second.
 */
package app.menu.itemselector

/**
 * Header for the modifier product list.
 */
interface ModifierHeaderView {
    fun setTitle(name: String)
    fun showPriceRow()
    fun hideHeader()
    fun hideSelectionControl()
    fun showInfoIcon()
    fun hideSubtitle()
    fun setSelectionVisible(show: Boolean)
    fun setSubtitle(title: String)
    fun setInitialProductInfo(initialProductInfo: String)
    fun setSelectionCount(show: Boolean, count: Int)
    fun setSelectionState(state: Boolean, count: Int)
    fun showCheckmark()
    fun hideCheckmark()
    fun hidePriceRow()
    fun setPositivePrice(price: String)
    fun setNegativePrice(price: String)
    fun hideInitialProductInfo()
    fun showSelectionHint()
}
