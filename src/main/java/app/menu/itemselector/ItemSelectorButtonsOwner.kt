package app.menu.itemselector

/**
 * The screen that hosts the item selector's button bar; told which buttons show so that the list
 * above keeps clear of them.
 */
interface ItemSelectorButtonsOwner {
    fun onQualifiedStateShown()
    fun onStepperShown()
    fun onSingleButtonShown()
    fun onStackedButtonsShown()
    fun onStackedStepperShown()
    fun onEditModeShown()
}
