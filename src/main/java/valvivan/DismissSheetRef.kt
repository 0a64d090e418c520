/*
 * Zero-argument callback that dismisses the view model's current bottom sheet; invoke simply
 * delegates to dismiss.
 */
package valvivan

import menu.valvivan.ValviVanBasketViewModel

class DismissSheetRef(
    private val viewModel: ValviVanBasketViewModel,
) : () -> Unit {

    /**
     * Dismisses the current bottom sheet.
     */
    fun dismiss() {
        viewModel.dismissBottomSheet()
    }

    override fun invoke() {
        dismiss()
    }
}
