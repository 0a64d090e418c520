package valvivan

import menu.valvivan.ValviVanBasketViewModel

class DismissThenInvoke(
    private val viewModel: ValviVanBasketViewModel,
    private val action: () -> Unit,
) : () -> Unit {

    /**
     * invokes the action after dismissing the bottom sheet.
     */
    override fun invoke() {
        // Dismissal comes first, so the action runs after dismissBottomSheet returns.
        viewModel.dismissBottomSheet()
        action.invoke()
    }
}
