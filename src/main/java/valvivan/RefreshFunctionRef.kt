package valvivan

import menu.valvivan.ValviVanBasketViewModel

/**
 * Reference to [ValviVanBasketViewModel.refresh], used as the leave/end order action.
 */
class RefreshFunctionRef(
    private val viewModel: ValviVanBasketViewModel,
) : () -> Unit {

    /**
     * Calls [ValviVanBasketViewModel.refresh].
     */
    fun invokeRefresh() {
        viewModel.refresh()
    }

    /**
     * This lets refresh be handed over as a () -> Unit leave-or-end callback.
     */
    override fun invoke() {
        invokeRefresh()
    }
}
