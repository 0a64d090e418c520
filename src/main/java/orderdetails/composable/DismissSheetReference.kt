/*
 * Wraps the view model's dismissBottomSheetModal as a no-argument function. Instances holding an
 * equal view model compare equal.
 */
package orderdetails.composable

import app.orders.navigation2.OrderDetailsViewModel

internal data class DismissSheetReference(
    private val viewModel: OrderDetailsViewModel
) : () -> Unit {
    override fun invoke(
    ) = viewModel.dismissBottomSheetModal()
}
