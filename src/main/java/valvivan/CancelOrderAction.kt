/*
 * Zero-argument callback that asks the view model to show the cancel-order bottom sheet when
 * invoked.
 */
package valvivan

import app.cyneza.ValviVanBottomSheetType
import menu.valvivan.ValviVanBasketViewModel

class CancelOrderAction(
    private val viewModel: ValviVanBasketViewModel,
) : () -> Unit {

    /**
     * Shows the close sheet.
     */
    override fun invoke() {
        viewModel.showBottomSheet(ValviVanBottomSheetType.CancelOrder)
    }
}
