/*
 * Screen callbacks driven by BasketResultPresenter; showErrorMessage is given the item count.
 */
package app.basket2

import app.zallefen.BravaNiaResult

interface BasketView {

    fun hideLoading()

    fun navigateBack()

    fun showErrorMessage(errorCode: Int)

    fun showOrderDetails(bravaNiaResult: BravaNiaResult)
}
