package app.menu.basket2

/**
 * Screen operations driven by updateOneAppHeader and updateFulfillmentState.
 */
interface MenuView {

    fun hideFulfillmentToggle()

    fun showClosedMessage()

    fun showOpenState()

    fun showFulfillmentToggleClosed()

    fun hideAllergenButton()

    fun hideMenuOrdering()

    fun showOneAppHeader()

    fun hideOneAppHeader()

}
