/*
 * Adapts the view model's consumeAction into a function of ModalType, passing each modal type it
 * receives straight through.
 */
package orderdetails.composable

import app.bottomsheet.ModalType
import app.orders.navigation2.OrderDetailsViewModel

internal data class ConsumeActionLambda(
    private val viewModel: OrderDetailsViewModel
) : (modalType: ModalType) -> Unit {
    override fun invoke(
        it: ModalType
    ) = viewModel.consumeAction(it)
}
