package valvivan

import app.events3.LeaveGroupOrderEvent
import app.menu.viewmodel.MenuViewModel
import menu.valvivan.ValviVanBasketViewModel

class LeaveGroupOrderAction(
    private val viewModel: ValviVanBasketViewModel,
    private val menuViewModel: MenuViewModel,
) : () -> Unit {

    /**
     * Dismisses the bottom sheet and sends [LeaveGroupOrderEvent] to the menu view model.
     */
    override fun invoke() {
        // Two view models are involved: this one closes the sheet, and the menu one handles
        // LeaveGroupOrderEvent.
        viewModel.dismissBottomSheet()
        menuViewModel.handleEvent(LeaveGroupOrderEvent)
    }
}
