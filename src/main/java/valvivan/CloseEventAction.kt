package valvivan

import app.cyneza.ValviVanBottomSheetType
import menu.valvivan.ValviVanBasketViewModel

class CloseEventAction(
    private val viewModel: ValviVanBasketViewModel,
) : () -> Unit {

    /**
     * Shows the close sheet.
     */
    override fun invoke() {
        val closeEventActionViewModel = viewModel
        // Unlike the other sheet actions, this one dismisses nothing first.
        closeEventActionViewModel.showBottomSheet(ValviVanBottomSheetType.CancelOrder)
    }
}
