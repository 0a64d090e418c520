/*
 * View contract that ComplexItemBinder drives; each method shows, hides or fills one part of a
 * complex item's header row.
 */
package app.menu.itemselector

interface ComplexItemView {
    fun setHeaderText(headerText: String)
    fun showRequiredHeader()
    fun setRemainingCount(remaining: Int)
    fun showSingleOption()
    fun showAllOptionsSelected()
    fun showRemainingQuantity(remaining: Int)
    fun showAutoSelected()
    fun hideAutoSelected()
    fun hideRequiredHeader()
    fun showPriceDetails()
    fun hidePrice()
    fun showDiscountAmount(formattedPrice: String)
    fun showSurchargeAmount(formattedPrice: String)
}
