package basket

/**
 * The basket tray at the bottom of the menu: its state colours (incomplete, complete, brand), the
 * item count, the total price, a status line and a loading indicator, each shown or hidden on its
 * own.
 */
interface BasketTrayView {

    fun showIncompleteState()

    fun showCompleteState()

    fun showBrandState()

    fun showQuantity(quantity: Int)

    fun hideQuantity()

    fun showTotalPrice(formattedPrice: String)

    fun hideTotalPrice()

    fun showMessage(message: String)

    fun showStatusMessage(message: String)

    fun hideStatus()

    fun showLoading()

    fun showLoadingStatus()

    fun hideLoadingStatus()
}
