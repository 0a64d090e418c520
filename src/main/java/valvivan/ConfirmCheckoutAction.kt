package valvivan

import menu.valvivan.ValviVanBasketViewModel

class ConfirmCheckoutAction(
    private val viewModel: ValviVanBasketViewModel,
) : () -> Unit {

    /**
     * Dismisses the bottom sheet, then confirms checkout.
     */
    override fun invoke() {
        // This dismisses before confirmCheckout, so checkout starts only after the close call.
        viewModel.dismissBottomSheet()
        viewModel.confirmCheckout()
    }
}
