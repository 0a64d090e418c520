/*
 * Calls the view model's updateBottomSheetVisibility with isHidden set to false each time it is
 * invoked.
 */
package orderdetails.composable

import app.orders.navigation2.OrderDetailsViewModel

internal data class HideSheetLambda(
    private val viewModel: OrderDetailsViewModel
) : () -> Unit {
    override fun invoke(
    ) = viewModel.updateBottomSheetVisibility(isHidden = false)
}
