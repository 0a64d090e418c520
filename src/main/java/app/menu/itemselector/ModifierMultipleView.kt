/*
 * Row operations that ModifierMultipleBinder calls for one Modifier2: selection state, counters
 * and stepper, price, badges and title. Because it extends CaloriesView and MoreInfoView, the same
 * view can be passed to CaloriesBinder and MoreInfoBinder.
 */
package app.menu.itemselector

import menu.display.MenuItem2

interface ModifierMultipleView : CaloriesView, MoreInfoView {
    fun showSelectedBadge()
    fun bindItemState(data: MenuItem2, selectionLabel: String, clickListener: (MenuItem2) -> Unit)
    fun showRemoveButton()
    fun hideStepperControls()
    fun showPartialCount(quantity: Int)
    fun showUnavailable()
    fun setTitle(name: String)
    fun showCheckmark()
    fun hideSelectedBadge()
    fun hideCheckmark()
    fun hidePriceRow()
    /**
     * The binder registers this on every bind, single-choice modifiers included.
     */
    fun bindDeleteListener(data: MenuItem2, deleteClickListener: (MenuItem2) -> Unit)
    fun setNegativePrice(price: String)
    fun showStepperControls()
    fun setPositivePrice(price: String)
    fun showMoreInfo(text: String, listener: () -> Unit)
    fun showSelectionLabel()

    // Quantity above zero -> incrementCount -- otherwise -> decrementCount
    fun incrementCount()
    fun decrementCount()
    fun hideCounter()
    fun showCounter()
    fun hideStepper()
    fun showCount(quantity: Int)
}
