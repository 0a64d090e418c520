/*
 * Turns a basket result into BasketView calls. A failure only hides loading. A success may show an
 * error count, then either opens order details or navigates back, depending on two flags read
 * through consume().
 */
package app.basket2

import app.zallefen.BravaNiaResult
import result.Result2 as Result

class BasketResultPresenter {

    fun render(
        view: BasketView,
        basketResult: Result<Unit, BravaNiaResult>,
    ) {
        when (basketResult) {
            is Result.Failure -> view.hideLoading()

            is Result.Success -> {
                val bravaNiaResult = basketResult.value
                // Any non-zero item count shows an error unless hide is set, so 3 items with hide
                // false shows the error and 0 items just hides loading.
                if (bravaNiaResult.numberOfItems != 0 && bravaNiaResult.hide.not()) {
                    view.showErrorMessage(bravaNiaResult.numberOfItems)
                } else {
                    view.hideLoading()
                }

                // The cleared-info flag is only consumed when the sheet flag does not return true,
                // so at most one of the two navigations happens per render.
                if (bravaNiaResult.openBasketBottomSheet.consume() == true) {
                    view.showOrderDetails(bravaNiaResult)
                } else {
                    when (bravaNiaResult.showBasketClearedInfo.consume()) {
                        true -> view.navigateBack()
                        else -> Unit
                    }
                }
            }
        }
    }
}
