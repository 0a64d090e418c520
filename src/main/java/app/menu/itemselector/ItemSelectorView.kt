package app.menu.itemselector

/**
 * The item selector's button bar: the add, update and OK states, the quantity controls and the
 * free item actions.
 */
interface ItemSelectorView {
    fun isLandscape(): Boolean
    fun showUpdatingBasket()
    fun showStepper(counter: Int, removeAvailable: Boolean)
    fun showStackedStepper(counter: Int, removeAvailable: Boolean)
    fun showQuantityModifier(initialValue: Int)
    fun showAddFreeItem()
    fun showAddItem()
    fun showAddToOrderButton()
    fun showAddToOrderControls()
    fun setAddToOrderText()
    fun showUpdateBasket()
    fun showOkState()
    fun showDeclineFreeItem()
    fun hideDeclineFreeItem()
    fun resizeCtaButton()
    fun setPrice(formattedPrice: String)
}
