/*
 * Clears the selected order by calling selectOrder with a null order code whenever it is invoked.
 */
package orderdetails.composable

import app.orders.navigation2.OrderDetailsViewModel

internal data class ClearDetailsLambda(
    private val viewModel: OrderDetailsViewModel
) : () -> Unit {
    override fun invoke() = viewModel.selectOrder(orderCode = null)
}
