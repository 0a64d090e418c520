/*
 * Receives formatted minimum-order and fee strings for one band at a time, in one of three shapes
 * chosen by DeliveryFeePresenter.
 */
package app.menu.basket2

interface DeliveryFeeView {

    fun showFee(minimumOrder: String, fee: String)

    fun showNextBandFee(nextMinimumOrder: String, fee: String)

    fun showFeeRange(minimumOrder: String, nextMinimumOrder: String, fee: String)
}
